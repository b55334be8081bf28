/*
 * Collects MentionMsg entries in one mutable list that callers change in place, and serializes
 * that list to JSON for storage. Each entry is fixed once built: sender, message id and time.
 */
package com.raldazo.im.model;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The messages of a conversation that mention the current user and are not read yet.
 */
public class ConversationMentionInfo {
    private final List<MentionMsg> mentionMsgList = new ArrayList<>();

    public static class MentionMsg {
        private final String senderId;
        private final String msgId;
        private final long msgTime;

        public MentionMsg(String senderId, String msgId, long msgTime) {
            this.senderId = senderId;
            this.msgId = msgId;
            this.msgTime = msgTime;
        }

        public String getSenderId() {
            return senderId;
        }

        public long getMsgTime() {
            return msgTime;
        }
    }

    /** The list itself, not a copy: callers remove entries from it. */
    public List<MentionMsg> getMentionMsgList() {
        return mentionMsgList;
    }

    /** {"mention_msgs":[{"sender_id","msg_id","msg_time"}...]}, the form the database keeps. */
    public String encodeToJson() {
        JSONArray array = new JSONArray();
        try {
            for (MentionMsg msg : mentionMsgList) {
                // putOpt skips a null sender or message id, so that entry lacks the key rather
                // than storing null; msg_time is always written.
                array.put(new JSONObject().putOpt("sender_id", msg.senderId).putOpt("msg_id", msg.msgId)
                        .put("msg_time", msg.msgTime));
            }
            return new JSONObject().put("mention_msgs", array).toString();
        } catch (JSONException e) {
            // A JSONException is rethrown unchecked, so encodeToJson declares no checked
            // exception.
            throw new IllegalStateException(e);
        }
    }
}
