// Stand-in for ExoPlayer 2's seek position: the position in the window, in microseconds.
package com.google.android.exoplayer2;

public final class z_2 {
    public final long windowPositionUs;

    public z_2(v_2.Timeline timeline, int windowIndex, long windowPositionUs) {
        // ExoPlayer's seek position also keeps the timeline and window index; here both are
        // dropped.
        this.windowPositionUs = windowPositionUs;
    }
}
