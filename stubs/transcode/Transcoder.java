// Stand-in for Glide's resource transcoder.
package transcode;

import com.bumptech.glide.load.engine.x_2;
import options.TranscodeOptions;

public interface Transcoder {
    x_2<?> compressBitmap(x_2<?> resource, TranscodeOptions options);
}
