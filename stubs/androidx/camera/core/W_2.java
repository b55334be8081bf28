// Stand-in for CameraX's logger.
package androidx.camera.core;

import android.util.Log;

public final class W_2 {
    private W_2() {
    }

    /** Debug. */
    public static void a(String tag, String message) {
        Log.d(tag, message);
    }
}
