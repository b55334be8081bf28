// Stand-in for Guava's collection helpers: last element of an iterable, non-negative check.
package com.google.common.collect;

import com.google.common.base.Preconditions;

public final class a2 {
    private a2() {}

    /** The last element; NoSuchElementException when empty. */
    public static Object E(Iterable<?> iterable) {
        return Iterables.getLast(iterable);
    }

    /** Returns value, or throws IllegalArgumentException naming it when it is negative. */
    public static int p(int value, String name) {
        Preconditions.checkArgument(value >= 0, "%s cannot be negative but was: %s", name, value);
        return value;
    }
}
