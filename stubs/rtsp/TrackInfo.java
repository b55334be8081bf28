// Stand-in for the player's RTSP track description: headers, media description and base URI.
package rtsp;

import android.net.Uri;

public class TrackInfo {
    public final RtspHeaders headers;
    public final MediaTrack mediaTrack;
    public final Uri uri;

    public TrackInfo(RtspHeaders headers, MediaTrack mediaTrack, Uri uri) {
        this.headers = headers;
        this.mediaTrack = mediaTrack;
        this.uri = uri;
    }
}
