// Stand-in for an ML Kit object encoder; c is the fallback that refuses every type.
package com.google.android.gms.internal.mlkit_vision_barcode;

import java.io.IOException;

public interface e0_2 {
    e0_2 c = (value, out) -> {
        throw new IOException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    };

    /** Writes value to out (the encoder context). */
    void a(Object value, Object out) throws IOException;
}
