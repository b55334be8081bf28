package app.fileutil;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

import org.apache.commons.io.StandardLineSeparator;

public abstract class IOUtils {
    public static final byte[] EMPTY_BYTE_ARRAY;

    static {
        final char separatorChar = File.separatorChar;
        EMPTY_BYTE_ARRAY = new byte[0];
        System.lineSeparator();
        StandardLineSeparator.LF.getString();
        StandardLineSeparator.CRLF.getString();
        final BufferSupplier bufferSupplier = new BufferSupplier(0);
        new BufferThreadLocal(bufferSupplier, 0);
        final BufferSupplier bufferSupplier2 = new BufferSupplier(1);
        new BufferThreadLocal(bufferSupplier2, 1);
    }

    /**
     * Null is ignored. Any Exception from close, including runtime ones, is swallowed, while
     * Errors still propagate.
     */
    public static void closeQuietly(final Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        }
        catch (Exception ex) {}
    }

    // Returns -1 when more than Integer.MAX_VALUE bytes were copied.
    public static int copy(final InputStream inputStream, final OutputStream outputStream) throws IOException {
        // Copies in 8192-byte chunks until read returns -1; neither stream is flushed or closed
        // here.
        final byte[] array = new byte[8192];
        Objects.requireNonNull(inputStream, "inputStream");
        Objects.requireNonNull(outputStream, "outputStream");
        long n = 0L;
        while (true) {
            final int read = inputStream.read(array);
            if (-1 == read) {
                break;
            }
            outputStream.write(array, 0, read);
            // Counting in a long lets totals above Integer.MAX_VALUE be detected, e.g. 3 GiB
            // returns -1 though every byte was written.
            n += read;
        }
        if (n > 2147483647L) {
            return -1;
        }
        return (int)n;
    }
}
