// Stand-in for EmojiCompat's font-provider lookup on the device.
package com.google.android.gms.internal.mlkit_vision_barcode;

public class J5_2 {
    /** The font request of the device's emoji font provider, or null when it has none. */
    public static d0.h_2 a(Object context) {
        throw new UnsupportedOperationException();
    }
}
