/*
 * Runnable that reports a fixed error code to a CallListener, chosen by kind.
 */
package com.raldazo.im.call.internal;

import com.raldazo.im.call.CallConst;

import app.messaging.CallListener;

public final class OnErrorRunnable implements Runnable {
    public final int kind;
    public final CallListener callback;

    public OnErrorRunnable(CallListener callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Kind 0 reports INVALID_PARAMETER's value, and every other kind reports 21005.
        switch (this.kind) {
            case 0:
                callback.onError(CallConst.CallErrorCode.INVALID_PARAMETER.getValue());
                return;
            default:
                this.callback.onError(21005);
                return;
        }
    }
}
