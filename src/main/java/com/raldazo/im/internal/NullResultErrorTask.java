/*
 * A Runnable posted when a request succeeds without the expected object. run reports ERROR_NO_DATA
 * to the callback's onError, and does nothing when the callback is null.
 */
package com.raldazo.im.internal;

import com.raldazo.im.JIMConst;

/**
 * Tells a result callback that the server answered without the object asked for.
 */
public final class NullResultErrorTask implements Runnable {
    /** The code for an answer without data. */
    public static final int ERROR_NO_DATA = 21005;
    public final JIMConst.IResultCallback callback;

    public NullResultErrorTask(JIMConst.IResultCallback callback, int kind) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onError(ERROR_NO_DATA);
        }
    }
}
