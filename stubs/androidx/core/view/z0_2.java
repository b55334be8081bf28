// Stand-in for AndroidX's window-insets wrapper: the insets by type mask and the system-window insets.
package androidx.core.view;

import android.graphics.Insets;
import android.view.WindowInsets;

public class z0_2 {
    public final Impl a;

    public z0_2(WindowInsets insets) {
        a = new Impl(insets);
    }

    public static class Impl {
        public final WindowInsets insets;

        public Impl(WindowInsets insets) {
            this.insets = insets;
        }

        /** Insets of the types in the mask. */
        public Insets f(int typeMask) {
            return insets.getInsets(typeMask);
        }

        /** System-window insets. */
        public Insets j() {
            return insets.getInsets(WindowInsets.Type.systemBars());
        }
    }
}
