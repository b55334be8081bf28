// Stand-in for Media3's timed output renderer state: the outputs seen and the mapping time.
package k1;

import java.util.ArrayList;
import java.util.List;

public class g_2 {
    public final List<Object> c = new ArrayList<>();
    /** Mapping time in microseconds; Long.MIN_VALUE + 1 when unset. */
    public long j = -9223372036854775807L;

    /** Hands one output on. */
    public void f(f_2 output) {
        throw new UnsupportedOperationException();
    }
}
