// Stand-in for ExoPlayer 2 RTSP's data channel: its interleaved data listener and port.
package u3;

public abstract class d_2 {
    /** The interleaved data listener, or null. */
    public abstract B_2 l();

    /** The local port. */
    public abstract int f();
}
