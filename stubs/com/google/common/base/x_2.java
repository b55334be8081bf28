// Stand-in for Guava's precondition and ASCII helpers.
package com.google.common.base;

import java.util.Locale;

public final class x_2 {
    private x_2() {}

    /** checkState. */
    public static void t(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /** checkArgument. */
    public static void g(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /** ASCII upper case: only a-z change. */
    public static String K(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            out.append(c >= 'a' && c <= 'z' ? (char) (c - 32) : c);
        }
        return out.toString();
    }
}
