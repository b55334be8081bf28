// Stand-in for the player's state and null checks.
package util;

public final class StateChecks {
    private StateChecks() {}

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static void checkState(boolean expression) {
        com.google.common.base.x_2.t(expression);
    }
}
