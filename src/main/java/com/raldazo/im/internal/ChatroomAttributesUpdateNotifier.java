/*
 * Runnable that reports a chatroom attributes update result to a callback, passing the fixed code
 * 24001 together with the attributes map it was built with.
 */
package com.raldazo.im.internal;

import com.raldazo.im.interfaces.IChatroomManager;

import java.util.HashMap;

public final class ChatroomAttributesUpdateNotifier implements Runnable {
    public final IChatroomManager.IChatroomAttributesUpdateCallback callback;
    public final HashMap attributes;
    public final int mode;

    public ChatroomAttributesUpdateNotifier(IChatroomManager.IChatroomAttributesUpdateCallback callback, HashMap attributes, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.attributes = attributes;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Both branches make the same call, so run passes 24001 and the stored map whether mode is
        // 0 or any other value.
        switch (this.mode) {
            case 0:
                this.callback.onComplete(24001, this.attributes);
                return;
            default:
                this.callback.onComplete(24001, this.attributes);
                return;
        }
    }
}
