// Stand-in for an IO function on a Closeable.
package t6;

import java.io.Closeable;
import java.io.IOException;

public interface b_2 {
    Object g(Closeable closeable) throws IOException;
}
