/*
 * Runnable that delivers one message event to the listener stored in a map entry, so the event can
 * be posted and run later.
 */
package com.raldazo.im.internal;

import app.chat.ExtendedMessage;
import com.raldazo.im.interfaces.IMessageManager;

import java.util.Map;

/**
 * 消息变更通知适配器。<br>
 * 用于将消息接收/更新事件回调给单个 {@link IMessageManager.IMessageListener}。
 */
public final class MessageListenerNotifier implements Runnable {

    /** 通知类型：0 = 收到消息，1 = 消息更新，其他 = 收到消息 */
    public final int type;

    /** 监听器映射条目 */
    public final Map.Entry<?, IMessageManager.IMessageListener> entry;

    /** 消息对象 */
    public final ExtendedMessage message;

    /**
     * The listener is read from the entry with getValue when run executes, not when the task is
     * built.
     */
    public MessageListenerNotifier(Map.Entry<?, IMessageManager.IMessageListener> entry, ExtendedMessage message, int type) {
        this.type = type;
        this.entry = entry;
        this.message = message;
    }

    @Override
    public void run() {
        // Only type 1 maps to onMessageUpdate. Type 0 and any other value, such as 2, reach
        // onMessageReceive.
        switch (type) {
            case 0:
                // 收到消息
                entry.getValue().onMessageReceive(message);
                break;
            case 1:
                // 消息已更新
                entry.getValue().onMessageUpdate(message);
                break;
            default:
                // 收到消息
                entry.getValue().onMessageReceive(message);
        }
    }
}
