// Stand-in for the player's default extractor input: a stream read, skipped and peeked through a peek buffer.
package app.extractor;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import media.MediaInput;
import seeking.ExtractorInputStream;

public class DefaultByteReader implements ExtractorInputStream, MediaInput {
    private final InputStream source;
    private final byte[] scratch = new byte[4096];
    private byte[] peekBuffer = new byte[8192];
    private int peekBufferLength;
    /** Read position inside the peek buffer; reading or skipping resets it to 0. */
    public int peekBufferPosition;
    public long streamPosition;
    /** -1 when unknown. */
    public final long streamLength;

    /**
     * This reads a plain InputStream, where Media3's DefaultExtractorInput reads through a
     * DataReader.
     */
    public DefaultByteReader(InputStream source, long position, long length) {
        this.source = source;
        this.streamPosition = position;
        this.streamLength = length;
    }

    @Override
    public long getPosition() {
        return streamPosition;
    }

    @Override
    public long getLength() {
        return streamLength;
    }

    public long peekPosition() {
        return streamPosition + peekBufferPosition;
    }

    /** Up to length bytes, or -1 at the end of input. */
    public int read(byte[] target, int offset, int length) throws IOException {
        int done = fromPeekBuffer(target, offset, length);
        if (done == 0 && length > 0) {
            done = fromSource(target, offset, length, 0, true);
        }
        commit(done);
        return done;
    }

    /** False only when allowEndOfInput is set and the input ended before the first byte. */
    @Override
    public boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException {
        int done = fromPeekBuffer(target, offset, length);
        while (done < length && done != -1) {
            done = fromSource(target, offset, length, done, allowEndOfInput);
        }
        commit(done);
        return done != -1;
    }

    public boolean skipFully(int length, boolean allowEndOfInput) throws IOException {
        int done = fromPeekBuffer(null, 0, length);
        while (done < length && done != -1) {
            int read = fromSource(scratch, 0, Math.min(length - done, scratch.length), 0, allowEndOfInput && done == 0);
            done = read == -1 ? -1 : done + read;
        }
        commit(done);
        return done != -1;
    }

    public boolean advancePeekPosition(int length, boolean allowEndOfInput) throws IOException {
        int end = peekBufferPosition + length;
        if (end > peekBuffer.length) {
            // The buffer grows to the larger of the needed end and double its size, so an end of
            // 9000 gives 16384. Media3 also leaves a margin of free space past the end when it
            // grows this buffer.
            peekBuffer = Arrays.copyOf(peekBuffer, Math.max(end, peekBuffer.length * 2));
        }
        int available = peekBufferLength - peekBufferPosition;
        while (available < length) {
            available = fromSource(peekBuffer, peekBufferPosition, length, available, allowEndOfInput);
            if (available == -1) {
                return false;
            }
            peekBufferLength = peekBufferPosition + available;
        }
        peekBufferPosition = end;
        return true;
    }

    @Override
    public boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException {
        if (!advancePeekPosition(length, allowEndOfInput)) {
            return false;
        }
        System.arraycopy(peekBuffer, peekBufferPosition - length, target, offset, length);
        return true;
    }

    /** Takes up to length bytes off the front of the peek buffer (copied when target is set). */
    private int fromPeekBuffer(byte[] target, int offset, int length) {
        int count = Math.min(peekBufferLength, length);
        if (target != null) {
            System.arraycopy(peekBuffer, 0, target, offset, count);
        }
        peekBufferLength -= count;
        peekBufferPosition = 0;
        System.arraycopy(peekBuffer, count, peekBuffer, 0, peekBufferLength);
        return count;
    }

    /** Reads more of target[offset+done, offset+length); the new done, or -1 at an allowed end. */
    private int fromSource(byte[] target, int offset, int length, int done, boolean allowEndOfInput) throws IOException {
        // Thread interruption is never checked here, unlike Media3's DefaultExtractorInput, which
        // throws InterruptedIOException before each upstream read.
        int read = source.read(target, offset + done, length - done);
        if (read == -1) {
            if (done == 0 && allowEndOfInput) {
                return -1;
            }
            throw new EOFException();
        }
        return done + read;
    }

    private void commit(int count) {
        if (count > 0) {
            streamPosition += count;
        }
    }
}
