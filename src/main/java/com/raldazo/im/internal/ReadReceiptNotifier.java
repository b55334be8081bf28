/*
 * Runnable that settles a read-receipt send by making exactly one call on its callback, chosen by
 * the type, so it can be posted to a handler.
 */
package com.raldazo.im.internal;

import com.raldazo.im.interfaces.IMessageManager;

/**
 * 已读回执通知适配器。<br>
 * 用于将已读回执发送成功/失败通知给调用方的 {@link IMessageManager.ISendReadReceiptCallback}。
 */
public final class ReadReceiptNotifier implements Runnable {

    /** 通知类型：0 = onError(21005)，其他 = onSuccess */
    public final int type;

    /** 已读回执发送回调 */
    public final IMessageManager.ISendReadReceiptCallback callback;

    public ReadReceiptNotifier(IMessageManager.ISendReadReceiptCallback callback, int type) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Any nonzero type, negative ones included, counts as success.
        switch (type) {
            case 0:
                callback.onError(21005);
                break;
            default:
                callback.onSuccess();
        }
    }
}
