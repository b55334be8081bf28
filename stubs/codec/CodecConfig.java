// Stand-in for the player's codec configuration: which codec, and the format, surface and crypto it is configured with.
package codec;

import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

public class CodecConfig {
    public final CodecInfo codecInfo;
    public final MediaFormat mediaFormat;
    public final Surface surface;
    public final MediaCrypto crypto;

    public CodecConfig(CodecInfo codecInfo, MediaFormat mediaFormat, Surface surface, MediaCrypto crypto) {
        this.codecInfo = codecInfo;
        this.mediaFormat = mediaFormat;
        this.surface = surface;
        this.crypto = crypto;
    }

    public static class CodecInfo {
        public final String name;

        public CodecInfo(String name) {
            this.name = name;
        }
    }
}
