/*
 * A Runnable that carries one error code: run passes it to callback.onError and never calls
 * onSuccess. The callback must not be null.
 */
package com.raldazo.im.internal;

import com.raldazo.im.interfaces.IMessageManager;

/**
 * Posts an error code to a simple callback (kinds 6, 7: delete, 8: clear).
 */
public final class SimpleCallbackNotifier implements Runnable {
    public final IMessageManager.ISimpleCallback callback;
    public final int code;

    public SimpleCallbackNotifier(IMessageManager.ISimpleCallback callback, int code, int kind) {
        this.callback = callback;
        this.code = code;
    }

    @Override
    public void run() {
        callback.onError(code);
    }
}
