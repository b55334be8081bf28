// Stand-in for the media player's utility class: the helpers written once for all its names.
package util;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

public class EmptyBytes {
    /** numerator / denominator, rounded up. */
    public static int ceilDivide(int numerator, int denominator) {
        return (numerator + denominator - 1) / denominator;
    }

    /** A Handler on the current thread's looper, or on the main looper when the thread has none. */
    public static Handler createHandler(Handler.Callback callback) {
        Looper looper = Looper.myLooper();
        return new Handler(looper != null ? looper : Looper.getMainLooper(), callback);
    }

    /** A description of the device: device, model, manufacturer and SDK level. */
    public static final String label =
            Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT;

    /** Throws IllegalArgumentException when value is negative. */
    public static void validate(int value) {
        if (value < 0) {
            throw new IllegalArgumentException("negative value: " + value);
        }
    }
}
