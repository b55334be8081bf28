// Stand-in for an obfuscated multi-role Runnable; kind 25 tells a listener its audio track is released.
package com.google.android.material.timepicker;

public class e implements Runnable {
    public final Object a;

    public e(Object a, int b) {
        this.a = a;
    }

    @Override
    public void run() {
        // The listener may be null: then there is nobody to tell.
        if (a != null) {
            ((p0.l_2) a).a();
        }
    }
}
