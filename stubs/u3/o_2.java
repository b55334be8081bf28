// Stand-in for ExoPlayer 2 RTSP's load info: the transport chosen and the period it belongs to.
package u3;

public class o_2 {
    public String c;
    public q_2 d;
}
