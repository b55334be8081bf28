/*
 * Runnable that hands a fetched message list to an IGetMessagesCallback by calling onSuccess on
 * whichever thread runs it.
 */
package com.raldazo.im.internal;

import com.raldazo.im.interfaces.IMessageManager;

import java.util.ArrayList;

/**
 * 获取消息成功通知
 */
public final class GetMessagesSuccessNotifier implements Runnable {

    /** 通知类型，各类型均回调 onSuccess */
    public final int type;

    /** 获取消息回调 */
    public final IMessageManager.IGetMessagesCallback callback;

    /** 消息列表 */
    public final ArrayList list;

    public GetMessagesSuccessNotifier(IMessageManager.IGetMessagesCallback callback, ArrayList list, int type) {
        this.type = type;
        this.callback = callback;
        // The list is stored by reference, so changes made to it before run executes are what the
        // callback receives.
        this.list = list;
    }

    @Override
    public void run() {
        // Every type, including values outside 0 to 4, makes the same onSuccess call with the same
        // list.
        switch (type) {
            case 0:
                callback.onSuccess(list);
                break;
            case 1:
                callback.onSuccess(list);
                break;
            case 2:
                callback.onSuccess(list);
                break;
            case 3:
                callback.onSuccess(list);
                break;
            case 4:
                callback.onSuccess(list);
                break;
            default:
                callback.onSuccess(list);
        }
    }
}
