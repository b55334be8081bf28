package com.raldazo.im.internal;

import com.raldazo.im.callback.ListCallback;
import com.raldazo.im.interfaces.IMessageManager;

import java.util.ArrayList;

/**
 * Handles a mention-message fetch: it logs the outcome, saves the mentions, and then notifies the
 * caller if one was given.
 */
public final class MessageMentionCallback extends ListCallback {
    public final MessageManager owner;
    public final IMessageManager.IGetMessagesWithFinishCallback callback;

    public MessageMentionCallback(MessageManager messageManager,
            IMessageManager.IGetMessagesWithFinishCallback iGetMessagesWithFinishCallback) {
        this.owner = messageManager;
        this.callback = iGetMessagesWithFinishCallback;
    }

    @Override
    public final void onFail(int i) {
        com.bumptech.glide.load.resource.bitmap.r_2.E("MSG-GetMention", cn.jiguang.a.b_2.g(i, "fail, code is "));
        IMessageManager.IGetMessagesWithFinishCallback iGetMessagesWithFinishCallback = this.callback;
        // With no callback, a failure is only logged. Otherwise the notifier is posted with kind
        // 1.
        if (iGetMessagesWithFinishCallback != null) {
            MessageManager messageManager = this.owner;
            messageManager.context.handler.post(
                    new GetMessagesErrorNotifier(iGetMessagesWithFinishCallback, i, 1));
        }
    }

    @Override
    public final void onSuccess(ArrayList arrayList, boolean z) {
        com.bumptech.glide.load.resource.bitmap.r_2.Q("MSG-GetMention", "success");
        // Mentions are saved before, and regardless of, the callback check.
        this.owner.saveMentions(arrayList);
        IMessageManager.IGetMessagesWithFinishCallback iGetMessagesWithFinishCallback = this.callback;
        if (iGetMessagesWithFinishCallback != null) {
            // The caller receives a new list together with the fetch's boolean, passed through
            // unchanged.
            this.owner.context.handler.post(
                    new GetMessagesWithFinishNotifier(iGetMessagesWithFinishCallback,
                            new ArrayList(arrayList), z, 1));
        }
    }
}
