// Stand-in for ExoPlayer 2's seek to a window outside the timeline.
package com.google.android.exoplayer2;

public final class IllegalSeekPositionException extends IllegalStateException {
    public final v_2.Timeline timeline;
    public final int windowIndex;
    public final long positionMs;

    public IllegalSeekPositionException(v_2.Timeline timeline, int windowIndex, long positionMs) {
        super("Seek to window " + windowIndex + " at " + positionMs + " ms is outside the timeline");
        this.timeline = timeline;
        this.windowIndex = windowIndex;
        this.positionMs = positionMs;
    }
}
