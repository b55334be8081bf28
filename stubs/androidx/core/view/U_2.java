// Stand-in for AndroidX core's view-compat helper: a cached reflection field (unset here).
package androidx.core.view;

import android.view.ContentInfo;
import android.view.View;

import java.lang.reflect.Field;

public class U_2 {
    public static Field a;

    /**
     * Offers content to the view; returns the part it did not take, null when all was taken. Only a
     * platform content info (API 31+) can be taken; any other payload comes back whole.
     */
    public static Object g(View view, Object payload) {
        if (payload instanceof ContentInfo) {
            return view.performReceiveContent((ContentInfo) payload);
        }
        return payload;
    }
}
