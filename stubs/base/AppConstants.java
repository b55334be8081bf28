// Stand-in for the player's utilities under the name the RTSP handling uses.
package base;

import android.os.Handler;

public final class AppConstants {
    private AppConstants() {}

    public static Handler createHandler(Handler.Callback callback) {
        return util.EmptyBytes.createHandler(callback);
    }

    public static long msToUs(long timeMs) {
        return app.playback.EmptyBytes.toMicros(timeMs);
    }

    /** Microseconds to milliseconds; the unset and end-of-source markers stay as they are. */
    public static long usToMs(long timeUs) {
        return timeUs == -9223372036854775807L || timeUs == Long.MIN_VALUE ? timeUs : timeUs / 1000;
    }
}
