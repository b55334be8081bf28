// Stand-in for ExoPlayer 2's seek to a window outside the timeline.
package com.google.android.exoplayer2;

public final class IllegalSeekPositionException extends IllegalStateException {
    public IllegalSeekPositionException(v_2.Timeline timeline, int windowIndex, long positionMs) {
        // ExoPlayer keeps timeline, window index and position as fields; this stub only puts them
        // in the message.
        super("Seek to window " + windowIndex + " at " + positionMs + " ms is outside the timeline");
    }
}
