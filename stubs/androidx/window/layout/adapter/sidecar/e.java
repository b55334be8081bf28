// Stand-in for AndroidX's sidecar window backend: its layout callback and the layout info of an activity.
package androidx.window.layout.adapter.sidecar;

import android.app.Activity;

import androidx.window.layout.i_2;

public class e {
    /** Gets layout info updates; null while none is registered. */
    public Callback e;

    /** The current window layout info of activity. */
    public i_2 a(Activity activity) {
        throw new UnsupportedOperationException();
    }

    public interface Callback {
        void p(Activity activity, i_2 info);
    }
}
