/*
 * Carries an error code to one of several callback types as a Runnable, so the call can be posted:
 * run casts the stored callback by kind and calls its onError with the code.
 */
package notifier;

import app.messaging.CallListener;
import com.raldazo.im.interfaces.IMessageManager;

/**
 * Posts an error code to a callback; the kind names the callback's type.
 */
public final class ErrorCodeNotifier implements Runnable {
    public final int code;
    public final int kind;
    public final Object callback;

    public ErrorCodeNotifier(int code, int kind, Object callback) {
        this.code = code;
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Kinds 3 and 6 to 10 each pick one callback type. Kinds 4 and 5, like any unlisted kind,
        // fall to the download callback, and there a callback of another type throws
        // ClassCastException.
        switch (kind) {
            case 3:
                ((CallListener) callback).onError(code);
                return;
            case 6:
                ((IMessageManager.IRecallMessageCallback) callback).onError(code);
                return;
            case 7:
                ((IMessageManager.IMessageCallback) callback).onError(code);
                return;
            case 8:
                ((IMessageManager.IGetLocalAndRemoteMessagesCallback) callback).onError(code);
                return;
            case 9:
                ((IMessageManager.IGetMessagesCallbackV2) callback).onError(code);
                return;
            case 10:
                ((IMessageManager.ISendReadReceiptCallback) callback).onError(code);
                return;
            default:
                ((IMessageManager.IDownloadMediaMessageCallback) callback).onError(code);
        }
    }
}
