// Stand-in for Media3's extractor input contract.
package app.extractor;

import java.io.IOException;

/**
 * Unlike Media3's ExtractorInput, this stub declares no getPosition, getPeekPosition or getLength.
 */
public interface ByteReader {
    int read(byte[] buffer, int offset, int length) throws IOException;

    boolean tryReadFully(byte[] buffer, int offset, int length, boolean allowEndOfInput) throws IOException;

    void readFully(byte[] buffer, int offset, int length) throws IOException;

    void skipFully(int length) throws IOException;

    boolean tryPeekFully(byte[] buffer, int offset, int length, boolean allowEndOfInput) throws IOException;

    void peekFully(int offset, int length, byte[] buffer) throws IOException;

    void advancePeekPosition(int length) throws IOException;

    void resetPeekPosition();
}
