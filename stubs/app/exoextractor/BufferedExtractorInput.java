// Stand-in for ExoPlayer 2's default extractor input: the shared one under the legacy name.
package app.exoextractor;

import app.extractor.DefaultByteReader;
import java.io.IOException;
import java.io.InputStream;

public class BufferedExtractorInput extends DefaultByteReader {
    public BufferedExtractorInput(InputStream source, long position, long length) {
        super(source, position, length);
    }

    public void skipFully(int length) throws IOException {
        skipFully(length, false);
    }
}
