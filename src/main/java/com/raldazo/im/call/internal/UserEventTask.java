/*
 * A Runnable that delivers one event about a target id to a single listener entry. Types 0 and 1
 * treat the entry value as a CallListenerHolder and invoke onUsersLeave or
 * onVideoFirstFrameRender. Types 2 to 5 treat it as a chatroom listener for destroy, kick, quit
 * and join, and any other value also means quit.
 */
package com.raldazo.im.call.internal;

import bridge.CallListenerHolder;

import com.raldazo.im.interfaces.IChatroomManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class UserEventTask implements Runnable {
    public final int type;
    public final Map.Entry entry;
    public final String targetId;

    public UserEventTask(Map.Entry entry, String targetId, int type) {
        this.type = type;
        this.entry = entry;
        this.targetId = targetId;
    }

    @Override
    public void run() {
        switch (this.type) {
            case 0: {
                CallListenerHolder holder = (CallListenerHolder) this.entry.getValue();
                // A single leaving user is wrapped in an immutable one-element list, so the
                // argument has the same userIdList shape as the leave event in UsersConnectTask.
                List userIdList = Collections.singletonList(this.targetId);
                HashMap arguments = new HashMap();
                arguments.put("callId", holder.callId);
                arguments.put("userIdList", userIdList);
                holder.target.invokeMethod("onUsersLeave", arguments);
                return;
            }
            case 1: {
                CallListenerHolder holder = (CallListenerHolder) this.entry.getValue();
                HashMap arguments = new HashMap();
                arguments.put("callId", holder.callId);
                // Here the target is sent as a single userId, not as a list.
                arguments.put("userId", this.targetId);
                holder.target.invokeMethod("onVideoFirstFrameRender", arguments);
                return;
            }
            case 2: {
                ((IChatroomManager.IChatroomListener) this.entry.getValue()).onChatroomDestroy(this.targetId);
                return;
            }
            case 3: {
                ((IChatroomManager.IChatroomListener) this.entry.getValue()).onChatroomKick(this.targetId);
                return;
            }
            case 4: {
                ((IChatroomManager.IChatroomListener) this.entry.getValue()).onChatroomQuit(this.targetId);
                return;
            }
            case 5: {
                ((IChatroomManager.IChatroomListener) this.entry.getValue()).onChatroomJoin(this.targetId);
                return;
            }
            // Falls back to onChatroomQuit, the same call that type 4 makes.
            default: {
                ((IChatroomManager.IChatroomListener) this.entry.getValue()).onChatroomQuit(this.targetId);
                return;
            }
        }
    }
}
