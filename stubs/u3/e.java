// Stand-in for ExoPlayer 2 RTSP's transport listener: the load it reports to.
package u3;

public class e {
    public Listener c;

    /** The callback whose b is the load info. */
    public static class Listener {
        public Object b;
    }
}
