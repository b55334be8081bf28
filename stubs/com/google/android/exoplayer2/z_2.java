// Stand-in for ExoPlayer 2's seek position: timeline, window and position in microseconds.
package com.google.android.exoplayer2;

public final class z_2 {
    public final v_2.Timeline timeline;
    public final int windowIndex;
    public final long windowPositionUs;

    public z_2(v_2.Timeline timeline, int windowIndex, long windowPositionUs) {
        this.timeline = timeline;
        this.windowIndex = windowIndex;
        this.windowPositionUs = windowPositionUs;
    }
}
