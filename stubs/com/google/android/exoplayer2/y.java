// Stand-in for ExoPlayer 2's playback-info update: the acknowledged operations.
package com.google.android.exoplayer2;

public final class y {
    public int operationAcks;

    /**
     * ExoPlayer's update keeps this playback info for its listener; this stub drops it.
     */
    public y(v_2.PlaybackInfo playbackInfo) {
    }

    /** Adds acknowledged operations. */
    public void a(int count) {
        operationAcks += count;
    }
}
