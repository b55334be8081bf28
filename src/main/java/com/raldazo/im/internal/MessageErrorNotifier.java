/*
 * Runnable that reports a message failure by calling the callback's onError with a code picked
 * from the type.
 */
package com.raldazo.im.internal;

import com.raldazo.im.interfaces.IMessageManager;

/**
 * 消息错误通知，
 * 用于将错误码回调给调用方注册的 {@link IMessageManager.IMessageCallback}
 */
public final class MessageErrorNotifier implements Runnable {

    /** 通知类型：0 = 错误码 21003，1 = 错误码 22001，其他 = 错误码 21005 */
    public final int type;

    /** 消息回调 */
    public final IMessageManager.IMessageCallback callback;

    /**
     * 构造函数。
     *
     * @param callback 消息回调
     * @param type    通知类型，决定回调的错误码
     */
    public MessageErrorNotifier(IMessageManager.IMessageCallback callback, int type) {
        // run does not check callback for null, so one must be supplied.
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Only 0 and 1 have their own codes. Every other value, for example 2 or 9, reports 21005.
        switch (type) {
            case 0:
                callback.onError(21003);
                break;
            case 1:
                callback.onError(22001);
                break;
            default:
                callback.onError(21005);
        }
    }
}
