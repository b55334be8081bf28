// Stand-in for the player's state and null checks.
package util;

public final class StateChecks {
    private StateChecks() {}

    public static <T> T checkNotNull(T reference) {
        return com.google.common.base.Preconditions.checkNotNull(reference);
    }

    public static void checkState(boolean expression) {
        com.google.common.base.Preconditions.checkState(expression);
    }
}
