/*
 * Applies a confirmed recall. On success it advances the sequence id, replaces the message content
 * with a RecallInfoMessage carrying the extra map, saves the new content and type, reports the
 * conversation change to the manager, then posts the caller's callback to the handler. On failure
 * it logs and posts an ErrorCodeNotifier only when a callback is present.
 */
package com.raldazo.im.internal;

import com.bumptech.glide.load.resource.bitmap.r_2;
import com.raldazo.im.interfaces.IMessageManager;
import com.raldazo.im.model.Message;
import com.raldazo.im.model.messages.RecallInfoMessage;
import app.chat.ExtendedMessage;
import cn.jiguang.a.Shorthands;
import com.raldazo.im.core.IMContext;
import app.dispatch.DispatchRunnable;
import notifier.ErrorCodeNotifier;
import request.AbstractRequestCallback;

import java.util.ArrayList;
import java.util.Map;

public final class RecallMessageCallback extends AbstractRequestCallback {
    public final MessageManager manager;
    public final Message message;
    public final Map extra;
    public final String messageUid;
    public final IMessageManager.IRecallMessageCallback callback;

    public RecallMessageCallback(MessageManager manager, Message message, Map extra, String messageUid, IMessageManager.IRecallMessageCallback callback) {
        this.manager = manager;
        this.message = message;
        this.extra = extra;
        this.messageUid = messageUid;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(long seqId) {
        r_2.Q("MSG-Recall", "success");
        this.manager.updateSeqId(seqId);
        // The type is set first because updateMessageContent reads it back from the message, so
        // the saved row gets the recall type.
        this.message.setContentType(RecallInfoMessage.TYPE);
        RecallInfoMessage msgContent = new RecallInfoMessage();
        msgContent.setExtra(this.extra);
        this.message.setContent(msgContent);
        IMContext context = this.manager.context;
        context.db.updateMessageContent(msgContent, this.message.getContentType(), this.messageUid);
        ArrayList list = new ArrayList<>();
        // The message is cast to ExtendedMessage; any other Message class throws
        // ClassCastException here, after the database row has already been updated.
        list.add((ExtendedMessage) this.message);
        // A single-item list carries the recalled message into the manager's conversation update.
        this.manager.onConversationUpdated(this.message.getConversation(), list);

        // Success posts without checking callback for null, unlike onFailure.
        context.handler.post(new DispatchRunnable(this, 17, this.callback, this.message));
    }

    @Override
    public final void onFailure(int code) {
        r_2.E("MSG-Recall", Shorthands.withCode(code, "fail, code is "));
        if (this.callback != null) {
            this.manager.context.handler.post(new ErrorCodeNotifier(code, 6, this.callback));
        }
    }
}
