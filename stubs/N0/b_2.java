// Stand-in for the player's SEI/closed-caption consumer.
package N0;

import p0.q_2;

public final class b_2 {
    private b_2() {
    }

    public static void f(long presentationTimeUs, q_2 buffer, Object[] outputs) {
        throw new UnsupportedOperationException();
    }

    public static void g(long presentationTimeUs, q_2 buffer, Object[] outputs) {
        throw new UnsupportedOperationException();
    }
}
