// Stand-in for ExoPlayer 2's RTSP media source: only its playback exception, a Media3 one.
package com.google.android.exoplayer2.source.rtsp;

import com.google.android.exoplayer2.ParserException;

public final class RtspMediaSource {
    private RtspMediaSource() {}

    /** An RTSP failure during playback. */
    public static final class RtspPlaybackException extends androidx.media3.exoplayer.rtsp.RtspMediaSource.RtspPlaybackException {
        public RtspPlaybackException(ParserException cause) {
            super(cause);
        }
    }
}
