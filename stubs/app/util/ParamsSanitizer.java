// Stand-in for photo_manager's logger.
package app.util;

import android.util.Log;

public final class ParamsSanitizer {
    private ParamsSanitizer() {}

    public static void log(String message) {
        Log.i("PhotoManager", message);
    }
}
