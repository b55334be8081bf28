/*
 * Keeps the shared IMContext given at construction and nothing else.
 */
package com.raldazo.im.internal;

import com.raldazo.im.core.IMContext;

/**
 * Moments: the posts of the user's timeline, kept in the database.
 */
public class MomentManager {
    public final IMContext context;

    public MomentManager(IMContext context) {
        this.context = context;
    }
}
