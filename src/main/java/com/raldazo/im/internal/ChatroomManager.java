/*
 * Tracks each chatroom's status and join time in memory, keyed by chatroom id, and writes them to
 * SharedPreferences on request. Writers create an entry through cached(), while getJoinTime only
 * reads and never creates one. Both maps are ConcurrentHashMaps, so different threads can look up
 * and add rooms; the two fields of one entry are set without further locking.
 */
package com.raldazo.im.internal;

import android.content.Context;
import android.content.SharedPreferences;
import com.raldazo.im.core.IMContext;
import com.raldazo.im.interfaces.IChatroomManager;
import com.raldazo.im.internal.model.CachedChatroom;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the status of the chatrooms the user joins and tells the chatroom listeners.
 */
public class ChatroomManager {
    public final IMContext context;
    public final ConcurrentHashMap<String, IChatroomManager.IChatroomListener> listeners = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, CachedChatroom> chatrooms = new ConcurrentHashMap<>();

    public ChatroomManager(IMContext context) {
        this.context = context;
    }

    private CachedChatroom cached(String chatroomId) {
        // computeIfAbsent creates at most one CachedChatroom per id, even under concurrent calls.
        return chatrooms.computeIfAbsent(chatroomId, id -> new CachedChatroom());
    }

    public void updateStatus(String chatroomId, CachedChatroom.ChatroomStatus status) {
        cached(chatroomId).status = status;
    }

    /** 0 until a join time is recorded. */
    public long getJoinTime(String chatroomId) {
        CachedChatroom room = chatrooms.get(chatroomId);
        return room == null ? 0 : room.joinTime;
    }

    public void recordJoinTime(long joinTime, String chatroomId) {
        cached(chatroomId).joinTime = joinTime;
    }

    /** The key the chatroom's status is saved under, one per user and chatroom. */
    public String getStatusKey(String chatroomId) {
        // Example: user u1 and chatroom r9 give chatroom_u1_r9.
        return "chatroom_" + context.userId + "_" + chatroomId;
    }

    /** Saves the chatroom's status and join time, so a restart can rejoin it. */
    public void saveStatus(String key, String chatroomId) {
        CachedChatroom room = cached(chatroomId);
        SharedPreferences prefs = context.context.getSharedPreferences("jim_chatroom", Context.MODE_PRIVATE);
        // The value has the form status:joinTime. An unset status writes an empty name, so a new
        // room with no join time saves ":0". apply() writes in the background and reports no
        // errors.
        prefs.edit().putString(key, (room.status == null ? "" : room.status.name()) + ":" + room.joinTime).apply();
    }
}
