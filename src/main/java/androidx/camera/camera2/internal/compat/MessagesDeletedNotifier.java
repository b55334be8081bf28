// The SDK's own runnable that ends a message delete: caller, then message listeners.
package androidx.camera.camera2.internal.compat;

import app.dispatch.DispatchRunnable;
import com.raldazo.im.interfaces.IMessageManager;
import com.raldazo.im.internal.DeleteByClientMsgNoCallback;
import com.raldazo.im.internal.DeleteByMessageIdCallback;
import com.raldazo.im.internal.MessageManager;
import com.raldazo.im.model.Conversation;
import java.util.ArrayList;
import java.util.Map;

/**
 * Kinds 5 (owner = DeleteByMessageIdCallback) and 6 (owner = DeleteByClientMsgNoCallback): the
 * caller's callback, if any, hears of the success, then every message listener of the owner's
 * manager gets the deleted messages.
 */
public final class MessagesDeletedNotifier implements Runnable {
    /**
     * Picks which owner type run casts to. 5 means DeleteByMessageIdCallback, and any other value
     * is treated as DeleteByClientMsgNoCallback.
     */
    public final int kind;
    /**
     * Supplies the MessageManager whose listeners are told. Its runtime class must match kind, or
     * the cast in run throws ClassCastException.
     */
    public final Object owner;
    public final IMessageManager.ISimpleCallback callback;
    public final Conversation conversation;
    public final ArrayList messages;

    public MessagesDeletedNotifier(int kind, Object owner, IMessageManager.ISimpleCallback callback, Conversation conversation, ArrayList messages) {
        this.kind = kind;
        this.owner = owner;
        this.callback = callback;
        this.conversation = conversation;
        this.messages = messages;
    }

    @Override
    public void run() {
        // The manager is read before the callback runs, so a failing cast throws before the caller
        // hears of success.
        MessageManager manager = kind == 5
                ? ((DeleteByMessageIdCallback) owner).manager : ((DeleteByClientMsgNoCallback) owner).manager;
        if (callback != null) {
            callback.onSuccess();
        }
        // Each listener entry gets its own DispatchRunnable, run inline on this thread with event
        // 16. The same conversation and list reference go to every one.
        for (Map.Entry entry : manager.messageListeners.entrySet()) {
            new DispatchRunnable(entry, 16, conversation, messages).run();
        }
    }
}
