// Stand-in for Material's bottom-sheet behavior: the inset fields and flags, the state and the peek-height update.
package com.google.android.material.bottomsheet;

import android.view.View;

public class BottomSheetBehavior<V extends View> {
    /** Top system inset. */
    public int w;
    /** Bottom system-window inset. */
    public int v;
    /** Bottom gesture inset. */
    public int m_2;
    /** Pad bottom, left, right by the insets. */
    public boolean o;
    public boolean p;
    public boolean q;
    /** Margin left, right, top by the insets. */
    public boolean s;
    public boolean t;
    public boolean u;
    /** Peek height, derived from the bottom insets by I(). */
    public int peekHeight;

    /** The sheet state last set. */
    public int state;

    /** Sets the sheet state. */
    public void B(int state) {
        this.state = state;
    }

    /** Updates the peek height from the insets. */
    public void I() {
        peekHeight = Math.max(v, m_2);
    }
}
