/*
 * Runnable that forwards a page of messages to an IGetMessagesCallbackV3. It passes the list,
 * time, hasMore flag and error code captured at construction in one onGetMessages call.
 */
package com.raldazo.im.internal;

import com.raldazo.im.interfaces.IMessageManager;

import java.util.List;

public final class GetMessagesV3Notifier implements Runnable {

    /**
     * 通知类型，各类型均回调 onGetMessages
     */
    public final int type;

    /**
     * 获取消息 v3 回调
     */
    public final IMessageManager.IGetMessagesCallbackV3 callback;

    public final List messages;

    /**
     * Passed through unchanged as the second argument of onGetMessages.
     */
    public final long time;

    public final boolean hasMore;

    /**
     * Forwarded as is. onGetMessages is called whatever this value is, so the callback must check
     * it.
     */
    public final int errorCode;

    public GetMessagesV3Notifier(IMessageManager.IGetMessagesCallbackV3 callback, List messages, long time, boolean hasMore, int errorCode, int type) {
        this.type = type;
        this.callback = callback;
        this.messages = messages;
        this.time = time;
        this.hasMore = hasMore;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        // Both branches make the same call, so the type value never changes what the callback
        // sees.
        switch (type) {
            case 0:
                callback.onGetMessages(messages, time, hasMore, errorCode);
                break;
            default:
                callback.onGetMessages(messages, time, hasMore, errorCode);
        }
    }
}
