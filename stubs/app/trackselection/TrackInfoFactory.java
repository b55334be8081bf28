// Stand-in for Media3's track-info factory: one info per track of a group.
package app.trackselection;

import androidx.media3.common.P_2;

import java.util.List;

public interface TrackInfoFactory {
    List<?> create(int rendererIndex, P_2 group, int[] formatSupport);
}
