/*
 * Reports a fixed outcome to a simple conversation callback when run. The type chosen at
 * construction maps to one of two error codes or to success. Types 0, 1, 3, 7 and 9 report 21003.
 * Types 2, 4, 5, 6, 8, 10, 11 and 12 report 21005. Any other type reports success.
 */
package com.raldazo.im.internal;

import com.raldazo.im.interfaces.IConversationManager;

public final class SimpleCallbackRunnable implements Runnable {
    public final int type;
    public final IConversationManager.ISimpleCallback callback;

    public SimpleCallbackRunnable(IConversationManager.ISimpleCallback callback, int type) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The callback is invoked with no null check, so it must be non-null. A negative type or
        // one above 12 falls through to the success branch, so an unexpected type value reports
        // success rather than an error.
        switch (type) {
            case 0:
                this.callback.onError(21003);
                return;
            case 1:
                this.callback.onError(21003);
                return;
            case 2:
                this.callback.onError(21005);
                return;
            case 3:
                this.callback.onError(21003);
                return;
            case 4:
                this.callback.onError(21005);
                return;
            case 5:
                this.callback.onError(21005);
                return;
            case 6:
                this.callback.onError(21005);
                return;
            case 7:
                this.callback.onError(21003);
                return;
            case 8:
                this.callback.onError(21005);
                return;
            case 9:
                this.callback.onError(21003);
                return;
            case 10:
                this.callback.onError(21005);
                return;
            case 11:
                this.callback.onError(21005);
                return;
            case 12:
                this.callback.onError(21005);
                return;
            default:
                this.callback.onSuccess();
                return;
        }
    }
}
