/*
 * Runnable that tells one listener, taken from a map entry, that a reaction was added to or
 * removed from a message. It passes the message's conversation together with the reaction.
 */
package com.raldazo.im.internal;

import app.chat.ExtendedMessage;
import com.raldazo.im.interfaces.IMessageManager;
import com.raldazo.im.model.MessageReaction;

import java.util.Map;

/**
 * 消息表情回应变更通知适配器。<br>
 * 用于将消息添加/删除表情回应的事件回调给单个 {@link IMessageManager.IMessageListener}。
 */
public final class MessageReactionNotifier implements Runnable {

    /** 通知类型：0 = 添加表情回应，其他 = 删除表情回应 */
    public final int type;

    /** 监听器映射条目 */
    public final Map.Entry<?, IMessageManager.IMessageListener> entry;

    /** 消息对象 */
    public final ExtendedMessage message;

    /** 表情回应对象 */
    public final MessageReaction reaction;

    public MessageReactionNotifier(
        Map.Entry<?, IMessageManager.IMessageListener> entry, ExtendedMessage message, MessageReaction reaction, int type
    ) {
        this.type = type;
        this.entry = entry;
        this.message = message;
        // The message itself is never passed on. run uses it only to look up its conversation.
        this.reaction = reaction;
    }

    @Override
    public void run() {
        // Only type 0 means add. Type 1 and any other value call onMessageReactionRemove.
        switch (type) {
            case 0:
                // 添加表情回应
                entry.getValue().onMessageReactionAdd(message.getConversation(), reaction);
                break;
            default:
                // 删除表情回应
                entry.getValue().onMessageReactionRemove(message.getConversation(), reaction);
        }
    }
}
