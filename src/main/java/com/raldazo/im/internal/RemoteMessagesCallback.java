/*
 * Receives a remote message page, passes it to the manager's saveMessages, then posts a copy of
 * the list and the finish flag to the caller's callback through the manager's callback handler.
 * Failures are posted through the same handler with the error code.
 */
package com.raldazo.im.internal;

import callbacks.ListCallback;

import com.bumptech.glide.load.resource.bitmap.r_2;
import com.raldazo.im.interfaces.IMessageManager;
import com.raldazo.im.model.Message;

import java.util.ArrayList;

public final class RemoteMessagesCallback extends ListCallback {
    public final MessageManager manager;
    public final IMessageManager.IGetMessagesWithFinishCallback callback;

    public RemoteMessagesCallback(MessageManager manager, IMessageManager.IGetMessagesWithFinishCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(ArrayList<Message> messages, boolean finish) {
        r_2.Q("MSG-Get", "getRemoteMessages, success");
        // saveMessages runs on this thread before the result is posted.
        manager.saveMessages(messages);
        IMessageManager.IGetMessagesWithFinishCallback callback = this.callback;
        if (callback != null) {
            // A new ArrayList is posted, so the caller holds a list separate from the one passed
            // to saveMessages.
            manager.context.callbackHandler.post(new GetMessagesWithFinishNotifier(callback, new ArrayList(messages), finish, 0));
        }
    }

    @Override
    public final void onError(int code) {
        r_2.E("MSG-Get", cn.jiguang.a.Shorthands.withCode(code, "getRemoteMessages, fail, errorCode is "));
        IMessageManager.IGetMessagesWithFinishCallback callback = this.callback;
        if (callback != null) {
            manager.context.callbackHandler.post(new GetMessagesErrorNotifier(callback, code, 0));
        }
    }
}
