// Stand-in for Media3's RTSP media source: only its playback exception.
package androidx.media3.exoplayer.rtsp;

import java.io.IOException;

public final class RtspMediaSource {
    private RtspMediaSource() {}

    /** An RTSP failure during playback. */
    public static class RtspPlaybackException extends IOException {
        public RtspPlaybackException(Throwable cause) {
            super(cause);
        }
    }
}
