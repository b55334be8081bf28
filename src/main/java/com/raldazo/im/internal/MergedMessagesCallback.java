/*
 * Completes a combined local and remote message fetch. The remote page is merged with the local
 * messages already loaded, sorted with the message time comparator, and posted to the caller's
 * callback through the manager's callback handler. Errors reach the caller through that same
 * handler.
 */
package com.raldazo.im.internal;

import com.bumptech.glide.load.resource.bitmap.r_2;
import com.raldazo.im.interfaces.IMessageManager;
import com.raldazo.im.model.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import notifier.ErrorCodeNotifier;
import support.MessageTimeComparator;

public final class MergedMessagesCallback implements IMessageManager.IGetMessagesWithFinishCallback {

    public final MessageManager manager;

    /**
     * Messages already read locally; mergeMessages combines them with the remote page passed to
     * onSuccess.
     */
    public final ArrayList<Message> localMessages;
    public final IMessageManager.IGetLocalAndRemoteMessagesCallback callback;

    public MergedMessagesCallback(MessageManager messageManager, ArrayList<Message> localMessages, IMessageManager.IGetLocalAndRemoteMessagesCallback callback) {
        this.manager = messageManager;
        this.localMessages = localMessages;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(List<Message> remoteMessages, boolean finish) {
        r_2.Q("MSG-Get", "getLocalAndRemoteMessages, success");
        ArrayList<Message> mergedMessages = MessageManager.mergeMessages(manager, localMessages, remoteMessages);
        // Sorting follows the merge, so the delivered list is ordered by the comparator rather
        // than by where each message came from.
        Collections.sort(mergedMessages, new MessageTimeComparator(28));
        // With a null callback the merge and sort still run, but nothing is posted.
        if (callback != null) {
            manager.context.callbackHandler.post(new androidx.profileinstaller.ResultNotifier(12, callback, mergedMessages));
        }
    }

    @Override
    public final void onError(int code) {
        r_2.E("MSG-Get", cn.jiguang.a.Shorthands.withCode(code, "getLocalAndRemoteMessages, fail, errorCode is "));
        if (callback != null) {
            manager.context.callbackHandler.post(new ErrorCodeNotifier(code, 8, callback));
        }
    }

}
