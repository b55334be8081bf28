package com.raldazo.im.internal;

import android.text.TextUtils;

import com.raldazo.im.db.DbExecutor;
import com.raldazo.im.entity.ExtendedConversationInfo;
import com.raldazo.im.model.Conversation;
import com.raldazo.im.model.ConversationInfo;
import com.raldazo.im.model.ConversationMentionInfo;

/**
 * Removes stored mention entries older than a cutoff, optionally only those from one sender, and
 * persists the result.
 */
public final class MentionRemovalTask implements MentionFilter {
    public final ConversationEventDispatcher dispatcher;
    public final ExtendedConversationInfo conversationInfo;
    public final String senderId;
    public final Conversation conversation;
    public final long beforeTime;

    public MentionRemovalTask(ConversationEventDispatcher conversationEventDispatcher,
            ExtendedConversationInfo extendedConversationInfo, String str, long j,
            Conversation conversation) {
        this.dispatcher = conversationEventDispatcher;
        this.conversationInfo = extendedConversationInfo;
        this.senderId = str;
        this.beforeTime = j;
        this.conversation = conversation;
    }

    @Override
    public final boolean clearMentions() {
        ConversationEventDispatcher conversationEventDispatcher = this.dispatcher;
        conversationEventDispatcher.getClass();
        ConversationInfo conversationInfo = this.conversationInfo;
        ConversationMentionInfo mentionInfo = conversationInfo.getMentionInfo();
        boolean changed = false;
        if (mentionInfo != null && conversationInfo.getMentionInfo().getMentionMsgList() != null
                && !conversationInfo.getMentionInfo().getMentionMsgList().isEmpty()) {
            // Walk backwards so removals do not shift the indices still to visit
            for (int size = conversationInfo.getMentionInfo().getMentionMsgList().size() - 1;
                    size >= 0; size--) {
                ConversationMentionInfo.MentionMsg mentionMsg =
                        (ConversationMentionInfo.MentionMsg) conversationInfo.getMentionInfo().getMentionMsgList().get(
                                size);
                String str = this.senderId;
                // A null or empty senderId matches every sender. Otherwise, only mentions from
                // that exact sender are removed.
                if (!TextUtils.isEmpty(str)) {
                    if (str.equals(mentionMsg.getSenderId()) && this.beforeTime > 0L
                            && mentionMsg.getMsgTime() < this.beforeTime) {
                        changed = true;
                        conversationInfo.getMentionInfo().getMentionMsgList().remove(size);
                    }
                } else if (this.beforeTime > 0L && mentionMsg.getMsgTime() < this.beforeTime) {
                    changed = true;
                    conversationInfo.getMentionInfo().getMentionMsgList().remove(size);
                }
            }
            if (changed) {
                // The database is written only when something changed. An emptied list is stored
                // as an empty string instead of JSON.
                DbExecutor dbExecutor = conversationEventDispatcher.context.db;
                dbExecutor.updateMentionInfo(this.conversation,
                        conversationInfo.getMentionInfo().getMentionMsgList().isEmpty() ? ""
                                : conversationInfo.getMentionInfo().encodeToJson());
                // The mention info is cleared after the write, so encodeToJson is never called on
                // an empty list.
                if (conversationInfo.getMentionInfo().getMentionMsgList().isEmpty()) {
                    conversationInfo.setMentionInfo(null);
                }
            }
        }
        return changed;
    }
}
