// Stand-in for the player's RTSP client as its DESCRIBE and PAUSE handling sees it: session state over the Media3 client.
package rtsp;

import android.net.Uri;

public class RtspClient extends app.media.rtsp.RtspClient {
    public SessionListener sessionListener;
    public Uri uri;
    /** Set once DESCRIBE was handled and the tracks are loading. */
    public boolean prepared;
    /** 1 ready, 2 playing. */
    public int state;
    public boolean pausePending;
    /** -9223372036854775807L (unset) when no seek waits. */
    public long pendingSeekPositionUs = -9223372036854775807L;
    /** The position handed to the last PLAY request, or unset. */
    public long playStartMs = -9223372036854775807L;

    public RtspClient(String userAgent, MessageChannel messageChannel, SessionListener sessionListener, Uri uri) {
        super(userAgent, messageChannel);
        this.sessionListener = sessionListener;
        this.uri = uri;
    }

    /** Sends PLAY from the position (the server is the host). */
    public void startPlayback(long positionMs) {
        this.playStartMs = positionMs;
    }
}
