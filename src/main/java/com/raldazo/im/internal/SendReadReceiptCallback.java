/*
 * Completes a send-read-receipt request for a list of messages in one conversation. On failure it
 * logs the error and posts it to the caller. On success it advances the manager's sync time to the
 * returned timestamp and marks the messages read in the database. It then notifies the caller and
 * any registered read-receipt dispatcher. Finally it fetches the messages from the database so the
 * manager can handle each one as read.
 */
package com.raldazo.im.internal;

import cn.jiguang.a.Shorthands;
import com.bumptech.glide.load.resource.bitmap.r_2;
import com.raldazo.im.core.IMContext;
import com.raldazo.im.interfaces.IMessageManager;
import com.raldazo.im.model.Conversation;
import com.raldazo.im.model.Message;

import java.util.Iterator;
import java.util.List;

public final class SendReadReceiptCallback extends request.AbstractRequestCallback {
    public final MessageManager manager;
    public final List messages;
    public final IMessageManager.ISendReadReceiptCallback callback;
    public final Conversation conversation;

    public SendReadReceiptCallback(MessageManager manager, List messages, IMessageManager.ISendReadReceiptCallback callback, Conversation conversation) {
        this.manager = manager;
        this.messages = messages;
        this.callback = callback;
        this.conversation = conversation;
    }

    @Override
    public final void onFailure(int errorCode) {
        r_2.E("MSG-ReadReceipt", Shorthands.withCode(errorCode, "sendReadReceipt, fail, errorCode is "));
        if (this.callback != null) {
            // The caller callback is optional; when it is null, the failure is only logged.
            this.manager.context.callbackHandler.post(new notifier.ErrorCodeNotifier(errorCode, 10, this.callback));
        }

    }

    @Override
    public final void onSuccess(long timestamp) {
        r_2.Q("MSG-ReadReceipt", "sendReadReceipt, success");
        MessageManager manager = this.manager;
        // The same server timestamp serves as the new sync time, as the read time stored for the
        // messages and as the time passed to handleReadMessage.
        manager.updateSyncTime(timestamp);
        IMContext context = manager.context;
        context.db.setMessagesRead(timestamp, this.messages);
        if (this.callback != null) {
            context.callbackHandler.post(new ReadReceiptNotifier(this.callback, 1));
        }

        // The dispatcher is optional and receives the caller's list as given, not the database
        // copies.
        if (manager.readReceiptDispatcher != null) {
            manager.readReceiptDispatcher.onMessagesRead(this.conversation, this.messages);
        }

        // The messages are fetched after setMessagesRead, so handleReadMessage works on the stored
        // rows rather than on the entries of the caller's list.
        Iterator iterator = context.db.getMessagesByIds(this.messages).iterator();

        while (iterator.hasNext()) {
            Message message = (Message) iterator.next();
            manager.handleReadMessage(message, timestamp);
        }

    }
}
