// Stand-in for a Play-services time helper: a millisecond clock and the span between two dates.
package com.google.android.gms.internal.mlkit_vision_barcode;

import java.util.Date;

public class y0_2 {
    /** Now, in milliseconds. */
    public static long b() {
        return System.currentTimeMillis();
    }

    /** Milliseconds from start to end. */
    public static long d(Date start, Date end) {
        return end.getTime() - start.getTime();
    }
}
