// Stand-in for Media3's MIME-type helpers: the audio encoding of a MIME type.
package androidx.media3.common;

import android.media.AudioFormat;

public final class D_2 {
    private D_2() {
    }

    /** The AudioFormat encoding for an audio MIME type, or 0 (invalid) when it has none. */
    public static int c(String mimeType, String codecs) {
        if (mimeType == null) {
            return AudioFormat.ENCODING_INVALID;
        }
        switch (mimeType) {
            case "audio/mpeg":
                return AudioFormat.ENCODING_MP3;
            case "audio/mp4a-latm":
                // Null or other codecs give AAC-LC in this stub, unlike Media3, which reads the
                // object type and gives invalid when it is missing or unknown.
                return codecs != null && codecs.contains("mp4a.40.5") ? AudioFormat.ENCODING_AAC_HE_V1
                        : codecs != null && codecs.contains("mp4a.40.29") ? AudioFormat.ENCODING_AAC_HE_V2
                        : AudioFormat.ENCODING_AAC_LC;
            case "audio/ac3":
                return AudioFormat.ENCODING_AC3;
            case "audio/eac3":
                return AudioFormat.ENCODING_E_AC3;
            case "audio/eac3-joc":
                return AudioFormat.ENCODING_E_AC3_JOC;
            case "audio/ac4":
                return AudioFormat.ENCODING_AC4;
            case "audio/vnd.dts":
                return AudioFormat.ENCODING_DTS;
            case "audio/vnd.dts.hd":
                return AudioFormat.ENCODING_DTS_HD;
            case "audio/true-hd":
                return AudioFormat.ENCODING_DOLBY_TRUEHD;
            case "audio/opus":
                return AudioFormat.ENCODING_OPUS;
            default:
                return AudioFormat.ENCODING_INVALID;
        }
    }
}
