// Stand-in for ExoPlayer 2's RTSP request value.
package rtsplegacy;

import android.net.Uri;
import app.media.rtsp.RtspRequest;

public class LegacyRtspRequest extends RtspRequest {
    public LegacyRtspRequest(Uri uri, int method, LegacyRtspHeaders headers, String messageBody) {
        super(uri, method, headers, messageBody);
    }
}
