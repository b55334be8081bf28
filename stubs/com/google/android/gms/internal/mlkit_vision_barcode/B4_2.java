// Stand-in for the Play-services helper that gives a context's application context.
package com.google.android.gms.internal.mlkit_vision_barcode;

import android.content.Context;

public final class B4_2 {
    private B4_2() {
    }

    public static Context a(Context context) {
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }
}
