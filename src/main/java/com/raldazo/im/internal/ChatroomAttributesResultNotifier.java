/*
 * Holds a callback, a result code, an attribute map and a mode, and on run passes the code and map
 * straight to the callback's onComplete. The map is kept by reference, so changes made to it
 * before the task runs are what the callback sees.
 */
package com.raldazo.im.internal;

import com.raldazo.im.interfaces.IChatroomManager;

import java.util.HashMap;

/**
 * Delivers a chatroom attribute update result to its callback when run, for posting onto another
 * thread.
 */
public final class ChatroomAttributesResultNotifier implements Runnable {
    public final int mode;
    public final IChatroomManager.IChatroomAttributesUpdateCallback callback;
    public final int code;
    public final HashMap<String, String> attributes;

    /**
     * The callback must be non-null, because run calls it without a check.
     */
    public ChatroomAttributesResultNotifier(IChatroomManager.IChatroomAttributesUpdateCallback callback, int code, HashMap<String, String> attributes, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.code = code;
        this.attributes = attributes;
    }

    @Override
    public final void run() {
        // Both modes deliver the same result
        switch (mode) {
            case 0:
                // The code and attribute map are passed as given. Any mode other than 0 takes the
                // default branch.
                this.callback.onComplete(this.code, this.attributes);
                break;
            default:
                this.callback.onComplete(this.code, this.attributes);
                break;
        }
    }
}
