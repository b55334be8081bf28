/*
 * Runnable that resumes a broadcast at the next position. When run, it passes the content of the
 * stored message back to MessageManager.broadcastMessage, together with the same list, count and
 * callback, and the index advanced by one.
 */
package com.raldazo.im.internal;

import com.raldazo.im.interfaces.IMessageManager;
import com.raldazo.im.model.Message;

import java.util.List;

public final class BroadcastMessageTask implements Runnable {

    public final MessageManager manager;

    public final Message message;

    public final List messages;

    /**
     * Position this task was built for. run passes index + 1 onward, so a task built with index 2
     * makes broadcastMessage continue at 3.
     */
    public final int index;

    public final int count;

    public final IMessageManager.IBroadcastMessageCallback callback;

    public BroadcastMessageTask(
        MessageManager manager, Message message, List messages, int index, int count,
        IMessageManager.IBroadcastMessageCallback callback
    ) {
        this.manager = manager;
        this.message = message;
        this.messages = messages;
        this.index = index;
        this.count = count;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Only the content of message is reused for the next step.
        // 继续处理下一个位置
        manager.broadcastMessage(message.getContent(), messages, index + 1, count, callback);
    }
}
