// Stand-in for Guava's precondition and ASCII helpers.
package com.google.common.base;

public final class x_2 {
    private x_2() {}

    /** checkState. */
    public static void t(boolean expression) {
        Preconditions.checkState(expression);
    }

    /** checkArgument. */
    public static void g(boolean expression) {
        Preconditions.checkArgument(expression);
    }

    /** ASCII upper case: only a-z change. */
    public static String K(String text) {
        return Ascii.toUpperCase(text);
    }
}
