// Stand-in for a Media3 component that holds its player.
package androidx.media3.exoplayer;

import androidx.media3.common.A_2;

public class y {
    public Player a;

    /** The player's current media metadata. */
    public static class Player {
        public A_2 Q;
    }
}
