// Stand-in for the log writer's clock: wall-clock milliseconds.
package com.google.android.gms.internal.mlkit_vision_barcode;

public class d6_2 {
    public static long a() {
        return System.currentTimeMillis();
    }
}
