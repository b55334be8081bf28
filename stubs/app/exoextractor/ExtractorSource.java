// Stand-in for ExoPlayer 2's extractor input contract.
package app.exoextractor;

import java.io.IOException;

/**
 * Unlike ExoPlayer's ExtractorInput, this stub declares no skip that may skip fewer bytes than
 * asked.
 */
public interface ExtractorSource {
    int read(byte[] target, int offset, int length) throws IOException;

    boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException;

    void readFully(byte[] target, int offset, int length) throws IOException;

    void skipFully(int length) throws IOException;

    boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException;

    void peek(int offset, int length, byte[] target) throws IOException;

    void advancePeekPosition(int length) throws IOException;

    void resetPeekPosition();

    long peekPosition();

    long position();

    long length();
}
