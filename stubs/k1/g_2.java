// Stand-in for Media3's timed output renderer state: the outputs seen, the mapping time and the outputs handed on.
package k1;

import java.util.ArrayList;
import java.util.List;

public class g_2 {
    public final List<Object> c = new ArrayList<>();
    /** Mapping time in microseconds; Long.MIN_VALUE + 1 when unset. */
    public long j = -9223372036854775807L;
    /** The outputs handed on, in order. */
    public final List<f_2> handed = new ArrayList<>();

    /** Hands one output on. */
    public void f(f_2 output) {
        handed.add(output);
    }
}
