// Stand-in for Media3's RTSP request value.
package app.media.rtsp;

import android.net.Uri;

public class RtspRequest {
    public final Uri uri;
    public final int method;
    public final RtspHeaders headers;
    public final String messageBody;

    public RtspRequest(Uri uri, int method, RtspHeaders headers, String messageBody) {
        this.uri = uri;
        this.method = method;
        this.headers = headers;
        this.messageBody = messageBody;
    }
}
