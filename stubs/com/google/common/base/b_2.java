// Stand-in for Guava's matcher that matches no character (a splitter's no-op trimmer).
package com.google.common.base;

public final class b_2 {
    public static final b_2 d = new b_2();

    private b_2() {}
}
