package com.raldazo.im.internal;

import com.raldazo.im.callback.ListCallback;
import com.raldazo.im.interfaces.IMessageManager;

import java.util.ArrayList;

/**
 * Handles a merged-message fetch: it logs the outcome, saves what arrived, and then notifies the
 * caller if one was given.
 */
public final class MessageGetCallback extends ListCallback {
    public final MessageManager owner;
    public final IMessageManager.IGetMessagesCallback callback;

    public MessageGetCallback(
            MessageManager messageManager,
            IMessageManager.IGetMessagesCallback iGetMessagesCallback) {
        this.owner = messageManager;
        this.callback = iGetMessagesCallback;
    }

    @Override
    public final void onFail(int i) {
        com.bumptech.glide.load.resource.bitmap.r_2.E("MSG-GetMerge", cn.jiguang.a.b_2.g(i, "fail, code is "));
        IMessageManager.IGetMessagesCallback iGetMessagesCallback = this.callback;
        // With a null callback, a failure is only logged.
        if (iGetMessagesCallback != null) {
            this.owner.context.handler.post(new GetMessagesErrorTask(iGetMessagesCallback, i, 0));
        }
    }

    @Override
    public final void onSuccess(ArrayList arrayList, boolean z) {
        com.bumptech.glide.load.resource.bitmap.r_2.Q("MSG-GetMerge", "success");
        // Messages are saved even when no callback is given.
        this.owner.saveMessages(arrayList);
        IMessageManager.IGetMessagesCallback iGetMessagesCallback = this.callback;
        if (iGetMessagesCallback != null) {
            // The caller gets a new list, so adding or removing items on either side does not
            // affect the other. The message objects themselves are shared.
            this.owner.context.handler.post(
                    new GetMessagesSuccessNotifier(iGetMessagesCallback, new ArrayList(arrayList),
                            2));
        }
    }
}
