// Stand-in for AndroidX's window-insets listener.
package androidx.core.view;

import android.view.View;

public interface u_2 {
    z0_2 c(View view, z0_2 insets);
}
