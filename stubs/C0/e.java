// Stand-in for Media3 RTSP's data channel: its interleaved data listener and port.
package C0;

public abstract class e {
    /** The interleaved data listener, or null. */
    public abstract P_2 l();

    /** The local port. */
    public abstract int f();
}
