// Stand-in for Media3's track info of one track of a group, as the track selector sees it.
package app.trackselection;

import androidx.media3.common.P_2;

public class TrackCandidate {
    public final int rendererIndex;
    public final P_2 group;
    public final int trackIndex;
    public final SelectionParameters parameters;
    public final int formatSupport;

    public TrackCandidate(int rendererIndex, P_2 group, int trackIndex, SelectionParameters parameters,
            int formatSupport) {
        this.rendererIndex = rendererIndex;
        this.group = group;
        this.trackIndex = trackIndex;
        this.parameters = parameters;
        this.formatSupport = formatSupport;
    }
}
