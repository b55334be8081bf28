// Stand-in for the support-library permission check.
package com.google.android.gms.internal.mlkit_vision_barcode;

import android.content.Context;
import android.os.Process;

public final class E0_2 {
    private E0_2() {}

    /** 0 when the permission is granted to this process, -1 otherwise. */
    public static int a(Context context, String permission) {
        // ContextCompat.checkSelfPermission rejects a null permission first; this stub passes it
        // straight to the context.
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
