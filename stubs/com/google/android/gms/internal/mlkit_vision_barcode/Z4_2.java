// Stand-in for the ML Kit log message to encode.
package com.google.android.gms.internal.mlkit_vision_barcode;

import events.LogEventBuilder;

public class Z4_2 {
    public final LogEventBuilder a;

    public Z4_2(LogEventBuilder a) {
        this.a = a;
    }
}
