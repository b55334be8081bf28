/*
 * Runnable that reports a failed or cancelled media message send to its callback. The type decides
 * which call is made, and whether the stored ExtendedMessage or a new Message built from it is
 * passed.
 */
package com.raldazo.im.internal;

import app.chat.ExtendedMessage;
import com.raldazo.im.interfaces.IMessageManager;
import com.raldazo.im.model.Message;

/**
 * 媒体消息发送通知适配器。<br>
 * 用于将媒体消息发送失败/取消结果通知给调用方的 {@link IMessageManager.ISendMediaMessageCallback}。
 */
public final class SendMediaMessageNotifier implements Runnable {

    /** 通知类型：0、1 = onError(22003)，2 = 以 Message 副本回调 onError(22003)，其他 = onCancel */
    public final int type;

    /** 媒体消息发送回调 */
    public final IMessageManager.ISendMediaMessageCallback callback;

    /** 消息对象 */
    public final ExtendedMessage message;

    public SendMediaMessageNotifier(IMessageManager.ISendMediaMessageCallback callback, ExtendedMessage message, int type) {
        this.type = type;
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                callback.onError(message, 22003);
                break;
            case 1:
                callback.onError(message, 22003);
                break;
            case 2:
                // Type 2 passes new Message(message), so the callback gets a newly built object
                // rather than the stored one.
                callback.onError(new Message(message), 22003);
                break;
            // Any type above 2 or below 0 cancels.
            default:
                // onCancel
                callback.onCancel(message);
        }
    }
}
