// Stand-in for Media3's media format: sample rate, MIME type, codecs and channel count.
package androidx.media3.common;

public class o_2 {
    /** Sample rate in Hz, -1 when unset. */
    public int G = -1;
    /** Sample MIME type. */
    public String n;
    /** Codecs string. */
    public String k;
    /** Channel count, -1 when unset. */
    public int F = -1;

    public o_2() {
    }

    /** A format with the builder's values; a null builder leaves them unset. */
    public o_2(n_2 builder) {
        if (builder != null) {
            G = builder.G;
            n = builder.n;
            k = builder.k;
            F = builder.F;
        }
    }
}
