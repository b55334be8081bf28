// Stand-in for the player's argument check.
package util;

public final class Checks {
    private Checks() {}

    public static void checkArgument(boolean expression) {
        com.google.common.base.Preconditions.checkArgument(expression);
    }
}
