/*
 * Handles the server reply to a join request for one chatroom id. On success it marks the chatroom
 * JOINED, may record the join time, persists the status, then posts a UserEventTask for each
 * registered listener to the context handler. On failure it marks the chatroom FAILED and posts a
 * ChatroomListenerNotifier in mode 0 for each listener. Listener callbacks therefore run on the
 * handler's thread, not on the thread that delivers the reply.
 */
package com.raldazo.im.internal;

import com.bumptech.glide.load.resource.bitmap.r_2;
import com.raldazo.im.call.internal.UserEventTask;
import com.raldazo.im.internal.model.CachedChatroom;
import cn.jiguang.a.Shorthands;
import request.AbstractRequestCallback;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ChatroomJoinCallback extends AbstractRequestCallback {
    public final String chatroomId;
    public final int flags;
    public final ChatroomManager manager;

    public ChatroomJoinCallback(ChatroomManager chatroomManager, String chatroomId, int flags) {
        this.manager = chatroomManager;
        this.chatroomId = chatroomId;
        this.flags = flags;
    }

    @Override
    public final void onSuccess(long seqId) {
        r_2.Q("CHRM-Join", "success");
        this.manager.updateStatus(this.chatroomId, CachedChatroom.ChatroomStatus.JOINED);

        long joinTime = this.manager.getJoinTime(this.chatroomId);
        // The seqId becomes the join time only when flags is 0 and getJoinTime still returns 0; a
        // rejoin whose recorded time is 1500 keeps 1500.
        if (this.flags == 0 && joinTime == 0) {
            this.manager.recordJoinTime(seqId, this.chatroomId);
        }

        this.manager.saveStatus(this.manager.getStatusKey(this.chatroomId), this.chatroomId);
        // Each listener entry gets its own posted task, and a null map skips notification without
        // error.
        ConcurrentHashMap listeners = this.manager.listeners;
        if (listeners != null) {
            for (Map.Entry entry : (Set<Map.Entry>) listeners.entrySet()) {
                this.manager.context.handler.post(new UserEventTask(entry, this.chatroomId, 5));
            }
        }
    }

    @Override
    public final void onFailure(int errorCode) {
        r_2.E("CHRM-Join", Shorthands.withCode(errorCode, "error code is "));
        this.manager.updateStatus(this.chatroomId, CachedChatroom.ChatroomStatus.FAILED);
        ConcurrentHashMap listeners = this.manager.listeners;
        if (listeners != null) {
            for (Map.Entry entry : (Set<Map.Entry>) listeners.entrySet()) {
                // Mode 0 makes the notifier call onChatroomJoinFail with this chatroom id and
                // error code.
                this.manager.context.handler.post(new ChatroomListenerNotifier(entry, this.chatroomId, errorCode, 0));
            }
        }
    }
}
