// Stand-in for Guava's collection helpers: non-negative check.
package com.google.common.collect;

import com.google.common.base.Preconditions;

public final class a2 {
    private a2() {}

    /** Returns value, or throws IllegalArgumentException naming it when it is negative. */
    public static int p(int value, String name) {
        Preconditions.checkArgument(value >= 0, "%s cannot be negative but was: %s", name, value);
        return value;
    }
}
