// The SDK's own runnable that ends a message clear: the caller hears of it.
package androidx.camera.core;

import com.raldazo.im.interfaces.IMessageManager;
import com.raldazo.im.model.Conversation;

/**
 * Kind 3 (owner = the clear request's callback): tells the caller's callback, if any, that the
 * conversation was cleared up to the time.
 */
public final class MessagesClearedNotifier implements Runnable {
    /**
     * The only argument kept: owner, conversation, time and kind are accepted but never stored.
     */
    public final IMessageManager.ISimpleCallback callback;

    public MessagesClearedNotifier(Object owner, IMessageManager.ISimpleCallback callback, Conversation conversation, long time, int kind) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // A null callback makes run do nothing.
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
