// Stand-in for ExoPlayer 2's playback-info update: the info and the acknowledged operations.
package com.google.android.exoplayer2;

public final class y {
    public v_2.PlaybackInfo playbackInfo;
    public int operationAcks;
    public boolean hasPendingChange;

    public y(v_2.PlaybackInfo playbackInfo) {
        this.playbackInfo = playbackInfo;
    }

    /** Adds acknowledged operations. */
    public void a(int count) {
        hasPendingChange |= count > 0;
        operationAcks += count;
    }
}
