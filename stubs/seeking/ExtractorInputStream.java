// Stand-in for an extractor input as the seekers and sniffers read it.
package seeking;

import java.io.IOException;

public interface ExtractorInputStream {
    long getPosition();

    long getLength();

    boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException;
}
