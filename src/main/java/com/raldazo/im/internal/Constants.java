/*
 * Holds one shared MultiRoleHelper instance, created once with the argument 21.
 */
package com.raldazo.im.internal;

import androidx.core.view.MultiRoleHelper;

public abstract class Constants {
    public static final MultiRoleHelper defaultInstance = new MultiRoleHelper(21);
}
