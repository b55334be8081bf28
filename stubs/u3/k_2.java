// Stand-in for ExoPlayer 2 RTSP's client: its message channel.
package u3;

public class k_2 {
    public u_2 i;
}
