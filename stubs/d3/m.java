// Stand-in for the player's codec info.
package d3;

import com.google.android.exoplayer2.D_2;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil.DecoderQueryException;

public class m {
    /** Whether the codec can decode the format. */
    public boolean c(D_2 format) throws DecoderQueryException {
        throw new UnsupportedOperationException();
    }
}
