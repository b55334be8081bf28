// Stand-in for the player's audio utilities: encoding API levels and channel masks.
package mediacommon;

import android.media.AudioFormat;

public final class MediaUtil {
    private MediaUtil() {
    }

    /** The first API level whose AudioTrack takes the encoding. */
    public static int minSdkForEncoding(int encoding) {
        switch (encoding) {
            case AudioFormat.ENCODING_DOLBY_TRUEHD:
                return 25;
            case AudioFormat.ENCODING_AC4:
            case AudioFormat.ENCODING_E_AC3_JOC:
                return 28;
            case AudioFormat.ENCODING_OPUS:
                return 30;
            default:
                return 21;
        }
    }

    /** The output channel mask for a channel count, or 0 (invalid) for an unsupported count. */
    public static int channelMaskForCount(int channelCount) {
        switch (channelCount) {
            case 1:
                return AudioFormat.CHANNEL_OUT_MONO;
            case 2:
                return AudioFormat.CHANNEL_OUT_STEREO;
            case 3:
                return AudioFormat.CHANNEL_OUT_STEREO | AudioFormat.CHANNEL_OUT_FRONT_CENTER;
            case 4:
                return AudioFormat.CHANNEL_OUT_QUAD;
            case 5:
                return AudioFormat.CHANNEL_OUT_QUAD | AudioFormat.CHANNEL_OUT_FRONT_CENTER;
            case 6:
                return AudioFormat.CHANNEL_OUT_5POINT1;
            case 7:
                return AudioFormat.CHANNEL_OUT_5POINT1 | AudioFormat.CHANNEL_OUT_BACK_CENTER;
            case 8:
                return AudioFormat.CHANNEL_OUT_7POINT1_SURROUND;
            default:
                return AudioFormat.CHANNEL_INVALID;
        }
    }
}
