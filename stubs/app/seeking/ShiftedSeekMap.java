// Stand-in for a seek map whose positions are shifted by the owner's start offset.
package app.seeking;

import app.exoextractor.SeekMapping;
import app.media.rtsp.ContextAdapter;

public final class ShiftedSeekMap implements SeekMapping {
    /** owner.value is the start offset added to every seek position of inner. */
    public final ContextAdapter owner;
    public final SeekMapping inner;

    public ShiftedSeekMap(ContextAdapter owner, SeekMapping inner) {
        this.owner = owner;
        this.inner = inner;
    }
}
