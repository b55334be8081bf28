// Stand-in for ExoPlayer 2's RTSP headers.
package rtsplegacy;

import app.media.rtsp.RtspHeaders;
import app.media.rtsp.RtspRequestBuilder;

public class LegacyRtspHeaders extends RtspHeaders {
    public LegacyRtspHeaders(RtspRequestBuilder builder) {
        super(builder);
    }
}
