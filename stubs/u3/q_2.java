// Stand-in for ExoPlayer 2 RTSP's media period: its client, the TCP flag and the track set-up step.
package u3;

public abstract class q_2 {
    public k_2 d;
    /** Whether the data comes interleaved over the RTSP (TCP) connection. */
    public boolean v;

    /** Sets up the tracks once every transport is ready. */
    public abstract void e();
}
