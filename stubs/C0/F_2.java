// Stand-in for Media3 RTSP's message channel: interleaved data listeners by channel.
package C0;

import java.util.HashMap;
import java.util.Map;

public class F_2 {
    public final Map<Integer, P_2> c = new HashMap<>();
}
