// Stand-in for Material's view utilities: the layout-direction check.
package com.google.android.material.internal;

import android.view.View;

public final class n_2 {
    private n_2() {
    }

    /** True when the view lays out right to left. */
    public static boolean a(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
