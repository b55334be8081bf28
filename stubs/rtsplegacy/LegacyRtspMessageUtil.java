// Stand-in for ExoPlayer 2's RTSP message serializer.
package rtsplegacy;

import app.media.rtsp.RtspMessageUtil;
import java.util.List;

public final class LegacyRtspMessageUtil {
    private LegacyRtspMessageUtil() {}

    public static List<String> serializeRequest(LegacyRtspRequest request) {
        return RtspMessageUtil.serializeRequest(request);
    }
}
