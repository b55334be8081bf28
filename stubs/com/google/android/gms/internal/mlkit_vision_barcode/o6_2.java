// Stand-in for the ML Kit log payload built from the event flags.
package com.google.android.gms.internal.mlkit_vision_barcode;

public class o6_2 {
    public final n6_2 a;

    public o6_2(n6_2 a) {
        this.a = a;
    }
}
