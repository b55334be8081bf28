// Stand-in for Media3's timed event list: its items, time, mapper and end time.
package k1;

import java.util.List;

public class a_2 {
    public List<Object> a;
    public long b;
    public Object c;
    public long d;
}
