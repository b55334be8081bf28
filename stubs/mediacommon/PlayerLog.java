// Stand-in for the player's logger.
package mediacommon;

import android.util.Log;

public final class PlayerLog {
    private PlayerLog() {
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
