// Stand-in for Guava's single-character matcher.
package com.google.common.base;

public final class e {
    private final char match;

    public e(char match) {
        this.match = match;
    }

    boolean matches(char c) {
        return c == match;
    }
}
