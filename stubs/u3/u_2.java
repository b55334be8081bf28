// Stand-in for ExoPlayer 2 RTSP's message channel: interleaved data listeners by channel.
package u3;

import java.util.HashMap;
import java.util.Map;

public class u_2 {
    public final Map<Integer, B_2> c = new HashMap<>();
}
