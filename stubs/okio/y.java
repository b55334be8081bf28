// Stand-in for Okio's buffered source: one line read at a time.
package okio;

import java.io.IOException;

public interface y {
    /** The next line without its terminator; EOFException when none ends within limit bytes. */
    String s(long limit) throws IOException;
}
