// Stand-in for Media3 RTSP's media period: its client, the TCP flag and the track set-up step.
package C0;

public abstract class y {
    public q_2 d;
    /** Whether the data comes interleaved over the RTSP (TCP) connection. */
    public boolean v;

    /** Sets up the tracks once every transport is ready. */
    public abstract void i();
}
