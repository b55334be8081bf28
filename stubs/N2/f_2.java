// Stand-in for ExoPlayer 2's analytics collector: its player and its period-queue tracker.
package N2;

public class f_2 {
    public com.google.android.exoplayer2.v_2 g;
    public E2.a_2 d;
}
