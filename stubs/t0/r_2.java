// Stand-in for Media3's shared AudioTrack release executor and its user count.
package t0;

import java.util.concurrent.ExecutorService;

public class r_2 {
    public static final Object r = new Object();
    /** Releases pending. */
    public static int t;
    public static ExecutorService s;
}
