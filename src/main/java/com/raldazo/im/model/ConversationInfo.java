/*
 * A plain holder with three fields, all null until set: the conversation, its last message and its
 * mention info. The setters store references as given, with no copying or checks.
 */
package com.raldazo.im.model;

/**
 * A conversation as the conversation list shows it.
 */
public class ConversationInfo {
    private Conversation conversation;
    private Message lastMessage;
    private ConversationMentionInfo mentionInfo;

    public Conversation getConversation() {
        return conversation;
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public Message getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(Message lastMessage) {
        this.lastMessage = lastMessage;
    }

    public ConversationMentionInfo getMentionInfo() {
        return mentionInfo;
    }

    public void setMentionInfo(ConversationMentionInfo mentionInfo) {
        this.mentionInfo = mentionInfo;
    }
}
