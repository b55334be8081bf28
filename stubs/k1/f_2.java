// Stand-in for Media3's timed output: a time and its items.
package k1;

import java.util.List;

public class f_2 {
    public final long time;
    public final List<?> items;

    public f_2(long time, List<?> items) {
        this.time = time;
        this.items = items;
    }
}
