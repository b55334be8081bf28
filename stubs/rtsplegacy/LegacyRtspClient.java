// Stand-in for ExoPlayer 2's RTSP client: the Media3 stand-in under the legacy name.
package rtsplegacy;

import app.media.rtsp.RtspClient;

public class LegacyRtspClient extends RtspClient {
    public LegacyRtspClient(String userAgent, MessageChannel messageChannel) {
        super(userAgent, messageChannel);
    }
}
