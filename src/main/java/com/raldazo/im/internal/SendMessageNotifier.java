/*
 * Runnable that reports the outcome of a message send by passing the stored message to either
 * onError, with a code, or onSuccess.
 */
package com.raldazo.im.internal;

import app.chat.ExtendedMessage;
import com.raldazo.im.interfaces.IMessageManager;

/**
 * 消息发送通知适配器。<br>
 * 用于将消息发送成功/失败结果通知给调用方的 {@link IMessageManager.ISendMessageCallback}。
 */
public final class SendMessageNotifier implements Runnable {

    /** 通知类型：0 = onError(21003)，1 = onError(21005)，其他 = onSuccess */
    public final int type;

    /** 消息发送回调 */
    public final IMessageManager.ISendMessageCallback callback;

    /** 消息对象 */
    public final ExtendedMessage message;

    /**
     * run does not null-check callback, so one must be supplied.
     */
    public SendMessageNotifier(IMessageManager.ISendMessageCallback callback, ExtendedMessage message, int type) {
        this.type = type;
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        // Only 0 and 1 are failures. Type 2 and every other value, negative included, report
        // success with the same message.
        switch (type) {
            case 0:
                callback.onError(message, 21003);
                break;
            case 1:
                callback.onError(message, 21005);
                break;
            default:
                callback.onSuccess(message);
        }
    }
}
