// Stand-in for an extractor input as the Matroska sniffer reads it.
package media;

import java.io.IOException;

public interface MediaInput {
    boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException;
}
