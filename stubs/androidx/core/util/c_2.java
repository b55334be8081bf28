// Stand-in for AndroidX's precondition helpers.
package androidx.core.util;

public final class c_2 {
    private c_2() {
    }

    /** Throws IllegalStateException with the message when the condition is false. */
    public static void f(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    /** Throws NullPointerException with the message when the value is null; returns it otherwise. */
    public static <T> T e(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
