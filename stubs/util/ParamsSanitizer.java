// Stand-in for the photo plugin's log helper: logs the parameters sent to Dart.
package util;

import android.util.Log;
import java.util.Map;

public final class ParamsSanitizer {
    private ParamsSanitizer() {
    }

    public static void sanitize(Map<String, ?> params) {
        Log.d("PhotoManager", String.valueOf(params));
    }
}
