/*
 * Runnable that reports completion of a chatroom attribute operation to an update callback. It
 * maps an int type to a code and passes null as the second argument in every branch.
 */
package com.raldazo.im.internal;

import com.raldazo.im.interfaces.IChatroomManager;

/**
 * 聊天室属性通知适配器。<br>
 * 用于将聊天室属性操作结果通知给调用方的 {@link IChatroomManager.IChatroomAttributesUpdateCallback}。
 */
public final class ChatroomAttributesNotifier implements Runnable {

    /** 通知类型：0、1 = onComplete(21003)，其他 = onComplete(0) */
    public final int type;

    /** 聊天室属性更新回调 */
    public final IChatroomManager.IChatroomAttributesUpdateCallback callback;

    public ChatroomAttributesNotifier(IChatroomManager.IChatroomAttributesUpdateCallback callback, int type) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Types 0 and 1 both yield 21003. Type 2 and every other value yield 0, so type 5, for
        // example, reports 0.
        switch (type) {
            case 0:
                callback.onComplete(21003, null);
                break;
            case 1:
                callback.onComplete(21003, null);
                break;
            case 2:
                callback.onComplete(0, null);
                break;
            default:
                callback.onComplete(0, null);
        }
    }
}
