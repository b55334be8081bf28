// Stand-in for the player's RTSP session listener, linked to the media period it reports to.
package rtsp;

import java.io.IOException;

public class SessionListener {
    public RtspPeriod period;

    public SessionListener(RtspPeriod period) {
        this.period = period;
    }

    /** Records the failure on the period, where the player picks it up. */
    public void onError(String message, Throwable cause) {
        period.playbackException = new IOException(message, cause);
    }
}
