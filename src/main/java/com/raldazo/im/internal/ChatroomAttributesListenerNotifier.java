/*
 * Runnable that delivers one chatroom attribute event to the listener held in a map entry,
 * choosing between update and delete by an int type. Each instance carries the key and attribute
 * map it forwards, so it can be posted and run later.
 */
package com.raldazo.im.internal;

import com.raldazo.im.interfaces.IChatroomManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 聊天室属性变更监听器通知适配器。<br>
 * 用于将属性更新/删除事件回调给单个 {@link IChatroomManager.IChatroomAttributesListener}。
 */
public final class ChatroomAttributesListenerNotifier implements Runnable {

    /** 通知类型：0 = onAttributesUpdate，其他 = onAttributesDelete */
    public final int type;

    /** 监听器映射条目 */
    public final Map.Entry<?, IChatroomManager.IChatroomAttributesListener> entry;

    /**
     * Passed unchanged as the first argument to whichever listener method run calls.
     */
    public final String key;

    /** 属性映射 */
    public final HashMap<String, String> attributes;

    public ChatroomAttributesListenerNotifier(
        Map.Entry<?, IChatroomManager.IChatroomAttributesListener> entry, String key,
        HashMap<String, String> attributes, int type
    ) {
        this.type = type;
        this.entry = entry;
        this.key = key;
        this.attributes = attributes;
    }

    @Override
    public void run() {
        // Only type 0 reaches onAttributesUpdate. Any other value, such as 1 or -1, falls to the
        // delete callback.
        switch (type) {
            case 0:
                // onAttributesUpdate：属性更新通知
                entry.getValue().onAttributesUpdate(key, attributes);
                break;
            default:
                // onAttributesDelete：属性删除通知
                entry.getValue().onAttributesDelete(key, attributes);
        }
    }
}
