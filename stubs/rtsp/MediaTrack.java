// Stand-in for the player's SDP media description: the media line's payload format.
package rtsp;

public class MediaTrack {
    public final PayloadFormat payloadFormat;

    public MediaTrack(PayloadFormat payloadFormat) {
        this.payloadFormat = payloadFormat;
    }

    /** The rtpmap entry of a media description. */
    public static class PayloadFormat {
        public final String encoding;

        public PayloadFormat(String encoding) {
            this.encoding = encoding;
        }
    }
}
