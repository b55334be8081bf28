/*
 * Completion handler for a merged message fetch in MessageManager. Failures are logged and
 * forwarded as an error. Successes are saved through the owner and then handed to the caller. The
 * callback may be null; the results are still saved, but nobody is notified.
 */
package com.raldazo.im.internal;

import com.raldazo.im.callback.ListCallback;
import com.raldazo.im.interfaces.IMessageManager;

import java.util.ArrayList;

public final class MessageGetCallback extends ListCallback {
    public final MessageManager owner;
    public final IMessageManager.IGetMessagesCallback callback;

    public MessageGetCallback(
            MessageManager owner,
            IMessageManager.IGetMessagesCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onFail(int errorCode) {
        com.bumptech.glide.load.resource.bitmap.r_2.E("MSG-GetMerge", cn.jiguang.a.Shorthands.withCode(errorCode, "fail, code is "));
        IMessageManager.IGetMessagesCallback callback = this.callback;
        if (callback != null) {
            this.owner.context.handler.post(new GetMessagesErrorTask(callback, errorCode, 0));
        }
    }

    @Override
    public final void onSuccess(ArrayList messages, boolean isFinished) {
        com.bumptech.glide.load.resource.bitmap.r_2.Q("MSG-GetMerge", "success");
        this.owner.saveMessages(messages);
        IMessageManager.IGetMessagesCallback callback = this.callback;
        if (callback != null) {
            this.owner.context.handler.post(
                    new GetMessagesSuccessNotifier(callback, new ArrayList(messages),
                            2));
        }
    }
}
