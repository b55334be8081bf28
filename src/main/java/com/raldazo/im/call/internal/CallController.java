package com.raldazo.im.call.internal;

import com.raldazo.im.core.IMContext;

/**
 * Drives calls for the signed-in user of its session.
 */
public class CallController {
    /** The IM session (signed-in user) the calls belong to. */
    public IMContext session;
}
