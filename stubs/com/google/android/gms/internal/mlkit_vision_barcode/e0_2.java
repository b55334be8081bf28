// Stand-in for an ML Kit object encoder; c is the fallback that refuses every type.
package com.google.android.gms.internal.mlkit_vision_barcode;

import java.io.IOException;

public interface e0_2 {
    e0_2 c = (value, out) -> {
        throw new IOException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    };

    /** Writes the fields of value to out (the JSON or proto encoder context). */
    void a(Object value, Fields out) throws IOException;

    /** An encoder context: takes the named fields of the object being encoded, in order. */
    interface Fields {
        void writeField(String name, Object value) throws IOException;
    }
}
