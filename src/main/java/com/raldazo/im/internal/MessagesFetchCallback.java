/*
 * Turns a fetched message page into the V2 callback's form by adding a timestamp from which
 * loading can continue. Success and failure are both posted to the manager's callback handler, and
 * only when a callback is set.
 */
package com.raldazo.im.internal;

import com.bumptech.glide.load.resource.bitmap.r_2;
import com.raldazo.im.JIMConst;
import com.raldazo.im.interfaces.IMessageManager;
import com.raldazo.im.model.Message;

import java.util.List;

import notifier.ErrorCodeNotifier;

public final class MessagesFetchCallback implements IMessageManager.IGetMessagesWithFinishCallback {

    public final MessageManager manager;

    public final JIMConst.PullDirection direction;
    public final IMessageManager.IGetMessagesCallbackV2 callback;

    public MessagesFetchCallback(MessageManager manager, JIMConst.PullDirection direction, IMessageManager.IGetMessagesCallbackV2 callback) {
        this.manager = manager;
        this.direction = direction;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(List<Message> messages, boolean finish) {
        r_2.Q("MSG-Get", "get messages, success");
        long loadMoreSortTime;
        if (messages != null && !messages.isEmpty()) {
            // For NEWER the last message's timestamp is used, for any other direction the first; a
            // page with times 100, 200, 300 gives 300 when pulling newer and 100 otherwise.
            loadMoreSortTime = direction == JIMConst.PullDirection.NEWER ? messages.get(messages.size() - 1).getTimestamp() : messages.get(0).getTimestamp();
        } else {
            // A null or empty page gives 0 as the load-more time.
            loadMoreSortTime = 0L;
        }

        if (callback != null) {
            manager.context.callbackHandler.post(new MessagesV2Notifier(callback, messages, loadMoreSortTime, finish));
        }
    }

    @Override
    public final void onError(int code) {
        r_2.E("MSG-Get", cn.jiguang.a.Shorthands.withCode(code, "get messages fail, errorCode is "));
        if (callback != null) {
            manager.context.callbackHandler.post(new ErrorCodeNotifier(code, 9, callback));
        }
    }

}
