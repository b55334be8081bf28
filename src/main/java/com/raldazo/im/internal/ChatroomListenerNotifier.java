/*
 * Runnable that delivers a chatroom join or quit failure to the listener held as the value of a
 * map entry. Mode 0 calls onChatroomJoinFail and any other mode calls onChatroomQuitFail, each
 * with the stored chatroom id and error code.
 */
package com.raldazo.im.internal;

import com.raldazo.im.interfaces.IChatroomManager;

import java.util.Map;

public final class ChatroomListenerNotifier implements Runnable {
    public final String chatroomId;
    public final int errorCode;
    /**
     * The entry's value is cast to IChatroomListener only when run executes, so a value of another
     * type fails then with ClassCastException rather than at construction.
     */
    public final Map.Entry listenerEntry;
    public final int mode;

    public ChatroomListenerNotifier(Map.Entry entry, String chatroomId, int errorCode, int mode) {
        this.mode = mode;
        this.listenerEntry = entry;
        this.chatroomId = chatroomId;
        this.errorCode = errorCode;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                ((IChatroomManager.IChatroomListener) this.listenerEntry.getValue()).onChatroomJoinFail(this.chatroomId, this.errorCode);
                return;
            default:
                ((IChatroomManager.IChatroomListener) this.listenerEntry.getValue()).onChatroomQuitFail(this.chatroomId, this.errorCode);
                return;
        }
    }
}
