// Stand-in for the Flutter engine's view utilities: a view visitor and a view type test.
package io.flutter.util;

import android.view.View;

public final class ViewUtils {
    private ViewUtils() {
    }

    /** Whether view is an instance of any of classes. */
    public static boolean b(Class<?>[] classes, View view) {
        for (Class<?> type : classes) {
            if (type.isInstance(view)) {
                return true;
            }
        }
        return false;
    }

    /** Visits one view; true stops the search. */
    public interface ViewVisitor {
        boolean run(View view);
    }
}
