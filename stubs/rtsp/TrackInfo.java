// Stand-in for the player's RTSP track description: its media description.
package rtsp;

import android.net.Uri;

public class TrackInfo {
    public final MediaTrack mediaTrack;

    public TrackInfo(RtspHeaders headers, MediaTrack mediaTrack, Uri uri) {
        this.mediaTrack = mediaTrack;
    }
}
