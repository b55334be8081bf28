// Stand-in for the media player's utility class under another name; forwards to util.EmptyBytes.
package app.constants;

import android.os.Handler;

public class AppConstants {
    public static Handler createHandler(Handler.Callback callback) {
        return util.EmptyBytes.createHandler(callback);
    }
}
