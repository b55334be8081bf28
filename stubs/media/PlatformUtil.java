// Stand-in for the player's platform helpers: a Handler on this thread's looper.
package media;

import android.os.Handler;

public final class PlatformUtil {
    private PlatformUtil() {
    }

    /** A Handler on the current thread's looper, or on the main looper when it has none. */
    public static Handler createHandler(Handler.Callback callback) {
        return util.EmptyBytes.createHandler(callback);
    }
}
