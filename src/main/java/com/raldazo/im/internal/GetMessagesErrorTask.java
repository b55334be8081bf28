/*
 * Runnable that reports an error code to a get-messages callback when it runs.
 */
package com.raldazo.im.internal;

import com.raldazo.im.interfaces.IMessageManager;

public final class GetMessagesErrorTask implements Runnable {
    public final int kind;
    /**
     * Must not be null, because run calls it without a check.
     */
    public final IMessageManager.IGetMessagesCallback callback;
    public final int errorCode;

    public GetMessagesErrorTask(IMessageManager.IGetMessagesCallback callback,
            int errorCode, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        // Every kind, unknown ones included, makes the same onError call, so kind has no effect on
        // what the callback receives.
        switch (this.kind) {
            case 0:
                this.callback.onError(this.errorCode);
                return;
            case 1:
                this.callback.onError(this.errorCode);
                return;
            default:
                this.callback.onError(this.errorCode);
                return;
        }
    }
}
