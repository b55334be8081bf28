// Stand-in for AndroidX's sidecar window backend: its layout callback and the layout info of an activity.
package androidx.window.layout.adapter.sidecar;

import android.app.Activity;

import androidx.window.layout.i_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class e {
    /** Gets layout info updates; null while none is registered. */
    public Callback e;
    /** The display features the sidecar reports for each activity's window. */
    public final Map<Activity, List<Object>> displayFeatures = new WeakHashMap<>();

    /** The current window layout info of activity. */
    public i_2 a(Activity activity) {
        List<Object> features = displayFeatures.get(activity);
        return new i_2(features == null ? new ArrayList<>() : new ArrayList<>(features));
    }

    public interface Callback {
        void p(Activity activity, i_2 info);
    }
}
