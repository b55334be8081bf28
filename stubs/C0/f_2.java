// Stand-in for Media3 RTSP's transport listener: the load it reports to.
package C0;

public class f_2 {
    public Listener c;

    /** The callback whose target is the load info. */
    public static class Listener {
        public Object target;
    }
}
