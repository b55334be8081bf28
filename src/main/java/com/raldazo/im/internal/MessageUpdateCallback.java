/*
 * Applies a confirmed message edit. On success it advances the manager's sequence id, writes the
 * new content and type into the in-memory message and the database, sets the modified flag,
 * notifies the event dispatcher, then posts the caller's callback to the handler. On failure it
 * logs and posts an ErrorCodeNotifier only when a callback exists.
 */
package com.raldazo.im.internal;

import com.bumptech.glide.load.resource.bitmap.r_2;
import com.raldazo.im.interfaces.IMessageManager;
import com.raldazo.im.model.MessageContent;
import com.raldazo.im.model.messages.UnknownMessage;
import app.chat.ExtendedMessage;
import cn.jiguang.a.Shorthands;
import app.dispatch.DispatchRunnable;
import notifier.ErrorCodeNotifier;
import request.AbstractRequestCallback;

public final class MessageUpdateCallback extends AbstractRequestCallback {
    public final IMessageManager.IMessageCallback callback;
    public final MessageManager manager;
    public final MessageContent content;
    public final ExtendedMessage message;
    public final String messageUid;

    public MessageUpdateCallback(MessageManager manager, MessageContent content, ExtendedMessage message, String messageUid, IMessageManager.IMessageCallback callback) {
        this.manager = manager;
        this.content = content;
        this.message = message;
        this.messageUid = messageUid;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(long seqId) {
        r_2.Q("MSG-Update", "success");
        this.manager.updateSeqId(seqId);

        // For UnknownMessage the type comes from getMessageType instead of getContentType, so the
        // saved row keeps that message's own type.
        if (this.content instanceof UnknownMessage) {
            message.setContentType(((UnknownMessage) this.content).getMessageType());
        } else {
            message.setContentType(this.content.getContentType());
        }
        message.setContent(this.content);
        // This reads the type just set on the message, so the type step above must run first.
        this.manager.context.db.updateMessageContent(this.content, this.message.getContentType(), this.messageUid);

        // The IS_MODIFIED bit is ORed into the existing flags and the same value goes to the SQL,
        // so other bits survive; flags 1 with a bit of 4 store 5.
        int flag = this.message.flags |= MessageContent.MessageFlag.IS_MODIFIED.getValue();
        this.message.setEdit(true);
        this.manager.context.db.execSQL("UPDATE message SET flags = ? WHERE message_uid = ?", new Object[]{flag, this.messageUid});
        if (this.manager.eventDispatcher != null) {
            this.manager.eventDispatcher.onMessageUpdated(message);
        }
        // The caller's callback runs later on the handler, after the database writes and
        // dispatcher notice above have finished.
        this.manager.context.handler.post(new DispatchRunnable(this, 18, this.callback, this.message));
    }


    @Override
    public final void onFailure(int code) {
        r_2.E("MSG-Update", Shorthands.withCode(code, "fail, code is "));
        if (this.callback != null) {
            this.manager.context.handler.post(new ErrorCodeNotifier(code, 7, this.callback));
        }
    }
}
