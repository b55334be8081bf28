/*
 * Runnable that hands a stored error code to a get-messages callback's onError. Mode is kept, but
 * both switch branches make the same call, so the result never depends on it.
 */
package com.raldazo.im.internal;

import com.raldazo.im.interfaces.IMessageManager;

public final class GetMessagesErrorNotifier implements Runnable {
    public final IMessageManager.IGetMessagesWithFinishCallback callback;
    public final int errorCode;
    public final int mode;

    public GetMessagesErrorNotifier(IMessageManager.IGetMessagesWithFinishCallback callback, int errorCode, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.errorCode = errorCode;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The callback must be non-null by the time run executes, because it is called directly.
        switch (this.mode) {
            case 0:
                this.callback.onError(this.errorCode);
                return;
            default:
                this.callback.onError(this.errorCode);
                return;
        }
    }
}
