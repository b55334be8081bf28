/*
 * A Runnable that carries one page of a V2 message query to the callback. All four values are
 * fixed at construction, and run passes them unchanged to callback.onSuccess. The list is kept by
 * reference, so changes made to it before run executes reach the callback. The callback must not
 * be null.
 */
package com.raldazo.im.internal;

import com.raldazo.im.interfaces.IMessageManager;
import com.raldazo.im.model.Message;
import java.util.List;

/**
 * Gives a V2 callback a page of messages, the time to load more from and whether it was the last.
 */
public final class MessagesV2Notifier implements Runnable {
    public final IMessageManager.IGetMessagesCallbackV2 callback;
    public final List<Message> messages;
    public final long loadMoreTime;
    public final boolean isFinished;

    public MessagesV2Notifier(IMessageManager.IGetMessagesCallbackV2 callback, List<Message> messages, long loadMoreTime, boolean isFinished) {
        this.callback = callback;
        this.messages = messages;
        this.loadMoreTime = loadMoreTime;
        this.isFinished = isFinished;
    }

    @Override
    public void run() {
        callback.onSuccess(messages, loadMoreTime, isFinished);
    }
}
