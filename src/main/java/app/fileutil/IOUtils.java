/*
 * Provides stream helpers: closing a resource while discarding failures, and copying one stream
 * fully into another through an 8192-byte buffer.
 */
package app.fileutil;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

import org.apache.commons.io.StandardLineSeparator;

public abstract class IOUtils {
    public static final byte[] EMPTY_BYTE_ARRAY;

    static {
        EMPTY_BYTE_ARRAY = new byte[0];
        System.lineSeparator();
        StandardLineSeparator.LF.getString();
        StandardLineSeparator.CRLF.getString();
        new BufferThreadLocal(new BufferSupplier(0), 0);
        new BufferThreadLocal(new BufferSupplier(1), 1);
    }

    public static void closeQuietly(final Closeable closeable) {
        try {
            if (closeable != null) {
                // A null argument is a no-op and any Exception from close is dropped, so a close
                // failure never reaches the caller.
                closeable.close();
            }
        }
        catch (Exception ex) {}
    }

    // Returns -1 when more than Integer.MAX_VALUE bytes were copied.
    public static int copy(final InputStream inputStream, final OutputStream outputStream) throws IOException {
        // The buffer is allocated per call, and neither stream is flushed or closed here.
        final byte[] buffer = new byte[8192];
        Objects.requireNonNull(inputStream, "inputStream");
        Objects.requireNonNull(outputStream, "outputStream");
        long count = 0L;
        while (true) {
            final int read = inputStream.read(buffer);
            if (-1 == read) {
                break;
            }
            outputStream.write(buffer, 0, read);
            // The count is a long, so streams beyond Integer.MAX_VALUE bytes are tallied without
            // overflow before the size check.
            count += read;
        }
        if (count > Integer.MAX_VALUE) {
            return -1;
        }
        return (int)count;
    }
}
