// Stand-in for Media3's analytics collector: its player and its period-queue tracker.
package s0;

public class c_2 {
    public androidx.media3.exoplayer.D_2 g;
    public E2.a_2 d;
}
