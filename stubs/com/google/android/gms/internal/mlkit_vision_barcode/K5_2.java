// Stand-in for EmojiCompat's metadata-loader callback.
package com.google.android.gms.internal.mlkit_vision_barcode;

public abstract class K5_2 {
    /** The load failed. */
    public abstract void a(Throwable throwable);
}
