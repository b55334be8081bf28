// Stand-in for ML Kit's proto-style encoder built from its encoder maps.
package com.google.android.gms.internal.mlkit_vision_barcode;

import java.util.HashMap;

public class g0_2 {
    /** Object encoders by class. */
    public HashMap<Object, Object> a;
    /** Value encoders by class. */
    public HashMap<Object, Object> b;
    /** Fallback encoder. */
    public e0_2 c;

    /** The message encoded as protocol-buffer bytes. */
    public byte[] b(Object message) {
        throw new UnsupportedOperationException();
    }
}
