/*
 * Holds one process-wide instance through which SDK code reads the current session and the profile
 * manager. Both public fields stay null until the app assigns them.
 */
package com.raldazo.im;

import com.raldazo.im.core.IMContext;
import com.raldazo.im.internal.ProfileManager;

/**
 * The SDK's entry point, one per process. The app sets the context and the profile manager when it
 * sets up the SDK for a user.
 */
public final class JIM {
    private static final JIM INSTANCE = new JIM();

    public IMContext context;
    public ProfileManager profileManager;

    public static JIM getInstance() {
        return INSTANCE;
    }

    /** The signed-in user's id. */
    public String getCurrentUserId() {
        // Throws NullPointerException if called before context is assigned.
        return context.userId;
    }

    public ProfileManager getUserInfoManager() {
        return profileManager;
    }
}
