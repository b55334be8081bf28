// Stand-in for AndroidX's precondition helpers.
package androidx.core.util;

import com.google.common.base.Preconditions;
import java.util.Objects;

public final class c_2 {
    private c_2() {
    }

    /** Throws IllegalStateException with the message when the condition is false. */
    public static void f(String message, boolean condition) {
        Preconditions.checkState(condition, message);
    }

    /** Throws NullPointerException with the message when the value is null; returns it otherwise. */
    public static <T> T e(T value, String message) {
        return Objects.requireNonNull(value, message);
    }
}
