// Stand-in for the Play-services thread check run before touching camera state.
package com.google.android.gms.internal.mlkit_vision_barcode;

public final class D4_2 {
    private D4_2() {
    }

    /** The thread check; the stand-in accepts every thread. */
    public static void a() {
    }
}
