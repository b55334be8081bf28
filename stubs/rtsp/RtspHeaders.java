// Stand-in for the player's RTSP headers under the name its DESCRIBE handling uses.
package rtsp;

import app.media.rtsp.RtspRequestBuilder;

public class RtspHeaders extends app.media.rtsp.RtspHeaders {
    public RtspHeaders(RtspRequestBuilder builder) {
        super(builder);
    }
}
