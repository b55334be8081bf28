// Stand-in for CameraX's transform utilities: the normalized full rectangle.
package androidx.camera.core.impl.utils;

import android.graphics.RectF;

public final class f_2 {
    private f_2() {
    }

    public static final RectF a = new RectF(0f, 0f, 1f, 1f);
}
