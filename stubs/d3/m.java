// Stand-in for the player's codec info: the MIME type its codec decodes.
package d3;

import com.google.android.exoplayer2.D_2;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil.DecoderQueryException;

public class m {
    public String mimeType;

    /** Whether the codec can decode the format: its MIME type is the codec's. */
    public boolean c(D_2 format) throws DecoderQueryException {
        return mimeType != null && mimeType.equals(format.sampleMimeType);
    }
}
