/*
 * Finishes a paged message request that began from locally loaded messages. On success the remote
 * page is merged in and sorted, and the result goes to completeGetMessages with a more-available
 * flag taken from the remote finished flag. On failure the local messages go on alone, together
 * with the error code.
 */
package com.raldazo.im.internal;

import com.raldazo.im.JIMConst;
import com.raldazo.im.interfaces.IMessageManager;
import com.raldazo.im.model.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import support.MessageTimeComparator;

public final class PagedMessagesCallback implements IMessageManager.IGetMessagesWithFinishCallback {

    public final MessageManager manager;

    public final ArrayList<Message> messages;
    public final int count;
    public final JIMConst.PullDirection direction;
    public final long timestamp;
    public final IMessageManager.IGetMessagesCallbackV3 callback;

    public PagedMessagesCallback(MessageManager manager, ArrayList<Message> messages, int count, JIMConst.PullDirection direction, long timestamp, IMessageManager.IGetMessagesCallbackV3 callback) {
        this.manager = manager;
        this.messages = messages;
        this.count = count;
        this.direction = direction;
        this.timestamp = timestamp;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(List<Message> remoteMessages, boolean finished) {
        ArrayList<Message> mergedMessages = MessageManager.mergeMessages(manager, messages, remoteMessages);
        Collections.sort(mergedMessages, new MessageTimeComparator(29));
        // Zero fills the error-code slot, and !finished reports more messages whenever the remote
        // side has not finished.
        manager.completeGetMessages(mergedMessages, count, direction, !finished, 0, timestamp, callback);
    }

    /**
     * With count 20, 21 local messages report more available; exactly 20 do not.
     */
    @Override
    public final void onError(int code) {
        // More messages remain when the local page holds more than the requested count
        manager.completeGetMessages(messages, count, direction, messages.size() >= count + 1, code, timestamp, callback);
    }
}
