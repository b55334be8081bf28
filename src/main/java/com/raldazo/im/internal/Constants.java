package com.raldazo.im.internal;

import androidx.core.view.c_2;

public abstract class Constants {
    /**
     * This single shared instance is created when the class loads, and every reader sees the same
     * object.
     */
    public static final c_2 defaultInstance = new c_2(21);
}
