// Stand-in for Guava's array growth helper.
package com.google.common.collect;

public final class a1_2 {
    private a1_2() {}

    /** A capacity of at least minCapacity, about 1.5 times the old one when that is enough. */
    public static int c(int oldCapacity, int minCapacity) {
        if (minCapacity < 0) {
            throw new AssertionError("cannot store more than MAX_VALUE elements");
        }
        int newCapacity = oldCapacity + (oldCapacity >> 1) + 1;
        if (newCapacity < minCapacity) {
            newCapacity = Integer.highestOneBit(minCapacity - 1) << 1;
        }
        return newCapacity < 0 ? Integer.MAX_VALUE : newCapacity;
    }
}
