// Stand-in for ExoPlayer 2's argument check.
package app.exo;

public final class ExoChecks {
    private ExoChecks() {}

    public static void checkArgument(boolean expression) {
        com.google.common.base.Preconditions.checkArgument(expression);
    }
}
