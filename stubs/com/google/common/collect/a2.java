// Stand-in for Guava's collection helpers: last element of an iterable, non-negative check.
package com.google.common.collect;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class a2 {
    private a2() {}

    /** The last element; NoSuchElementException when empty. */
    public static Object E(Iterable<?> iterable) {
        if (iterable instanceof List) {
            List<?> list = (List<?>) iterable;
            if (list.isEmpty()) {
                throw new NoSuchElementException();
            }
            return list.get(list.size() - 1);
        }
        Iterator<?> it = iterable.iterator();
        Object last = it.next();
        while (it.hasNext()) {
            last = it.next();
        }
        return last;
    }

    /** Returns value, or throws IllegalArgumentException naming it when it is negative. */
    public static int p(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }
}
