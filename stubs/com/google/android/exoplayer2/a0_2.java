// Stand-in for ExoPlayer 2's playback parameters: speed and pitch.
package com.google.android.exoplayer2;

public final class a0_2 {
    public final float a;
    public final float b;

    public a0_2(float speed, float pitch) {
        // ExoPlayer rejects a speed or pitch that is not above zero; this stub keeps any value.
        this.a = speed;
        this.b = pitch;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof a0_2)) {
            return false;
        }
        a0_2 that = (a0_2) other;
        return a == that.a && b == that.b;
    }

    @Override
    public int hashCode() {
        return 31 * Float.floatToIntBits(a) + Float.floatToIntBits(b);
    }
}
