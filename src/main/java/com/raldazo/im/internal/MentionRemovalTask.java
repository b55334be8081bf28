/*
 * Prunes the mention records held on a conversation's info. It drops records dated before a
 * cutoff, and when a sender id is given, only that sender's records. clearMentions changes the
 * mention list in place, writes to the database only when something was removed, and returns
 * whether anything changed.
 */
package com.raldazo.im.internal;

import android.text.TextUtils;

import com.raldazo.im.entity.ExtendedConversationInfo;
import com.raldazo.im.model.Conversation;
import com.raldazo.im.model.ConversationInfo;
import com.raldazo.im.model.ConversationMentionInfo;

public final class MentionRemovalTask implements MentionFilter {
    public final ConversationEventDispatcher dispatcher;
    public final ExtendedConversationInfo conversationInfo;
    public final String senderId;
    public final Conversation conversation;
    /**
     * A value of zero or less turns removal off: no entry matches and clearMentions returns false.
     */
    public final long beforeTime;

    public MentionRemovalTask(ConversationEventDispatcher dispatcher,
            ExtendedConversationInfo conversationInfo, String senderId, long beforeTime,
            Conversation conversation) {
        this.dispatcher = dispatcher;
        this.conversationInfo = conversationInfo;
        this.senderId = senderId;
        this.beforeTime = beforeTime;
        this.conversation = conversation;
    }

    @Override
    public final boolean clearMentions() {
        ConversationEventDispatcher dispatcher = this.dispatcher;
        // Throws NullPointerException early if no dispatcher was supplied.
        dispatcher.getClass();
        ConversationInfo conversationInfo = this.conversationInfo;
        ConversationMentionInfo mentionInfo = conversationInfo.getMentionInfo();
        boolean changed = false;
        if (mentionInfo != null && conversationInfo.getMentionInfo().getMentionMsgList() != null
                && !conversationInfo.getMentionInfo().getMentionMsgList().isEmpty()) {
            // Walk backwards so removals do not shift the indices still to visit
            for (int i = conversationInfo.getMentionInfo().getMentionMsgList().size() - 1;
                    i >= 0; i--) {
                ConversationMentionInfo.MentionMsg mentionMsg =
                        conversationInfo.getMentionInfo().getMentionMsgList().get(i);
                String senderId = this.senderId;
                // Example with beforeTime 1000 and entries (u1, 500), (u2, 600), (u1, 1500). With
                // senderId u1 only (u1, 500) is removed. With a null or empty senderId both older
                // entries are removed.
                if (!TextUtils.isEmpty(senderId)) {
                    if (senderId.equals(mentionMsg.getSenderId()) && this.beforeTime > 0L
                            && mentionMsg.getMsgTime() < this.beforeTime) {
                        changed = true;
                        conversationInfo.getMentionInfo().getMentionMsgList().remove(i);
                    }
                } else if (this.beforeTime > 0L && mentionMsg.getMsgTime() < this.beforeTime) {
                    changed = true;
                    conversationInfo.getMentionInfo().getMentionMsgList().remove(i);
                }
            }
            if (changed) {
                // A list that has become empty is stored as an empty string. Otherwise the JSON
                // encoding of the remaining entries is stored.
                dispatcher.context.db.updateMentionInfo(this.conversation,
                        conversationInfo.getMentionInfo().getMentionMsgList().isEmpty() ? ""
                                : conversationInfo.getMentionInfo().encodeToJson());
                // mentionInfo is cleared only after the write, because the write reads the list
                // from it.
                if (conversationInfo.getMentionInfo().getMentionMsgList().isEmpty()) {
                    conversationInfo.setMentionInfo(null);
                }
            }
        }
        return changed;
    }
}
