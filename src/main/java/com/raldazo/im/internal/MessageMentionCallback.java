/*
 * Completion handler for fetching mention messages. On failure it logs the error and forwards the
 * code. On success it saves the mentions through MessageManager and forwards a copy of the list
 * along with the finished flag. Notifications go through the owner's handler and are skipped when
 * the callback is null.
 */
package com.raldazo.im.internal;

import com.raldazo.im.callback.ListCallback;
import com.raldazo.im.interfaces.IMessageManager;

import java.util.ArrayList;

public final class MessageMentionCallback extends ListCallback {
    public final MessageManager owner;
    public final IMessageManager.IGetMessagesWithFinishCallback callback;

    public MessageMentionCallback(MessageManager owner,
            IMessageManager.IGetMessagesWithFinishCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onFail(int errorCode) {
        com.bumptech.glide.load.resource.bitmap.r_2.E("MSG-GetMention", cn.jiguang.a.Shorthands.withCode(errorCode, "fail, code is "));
        IMessageManager.IGetMessagesWithFinishCallback callback = this.callback;
        if (callback != null) {
            this.owner.context.handler.post(
                    new GetMessagesErrorNotifier(callback, errorCode, 1));
        }
    }

    @Override
    public final void onSuccess(ArrayList messages, boolean isFinished) {
        com.bumptech.glide.load.resource.bitmap.r_2.Q("MSG-GetMention", "success");
        // The mentions are saved before the notifier is posted, whether or not a callback exists.
        this.owner.saveMentions(messages);
        IMessageManager.IGetMessagesWithFinishCallback callback = this.callback;
        if (callback != null) {
            this.owner.context.handler.post(
                    new GetMessagesWithFinishNotifier(callback,
                            new ArrayList(messages), isFinished, 1));
        }
    }
}
