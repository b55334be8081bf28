/*
 * Pairs a conversation with how many of its messages matched a search; both values are read only
 * through the getters.
 */
package com.raldazo.im.model;

/**
 * A conversation that has messages matching a search, and how many match.
 */
public class SearchConversationsResult {
    private ConversationInfo conversationInfo;
    private int matchedCount;

    public ConversationInfo getConversationInfo() {
        return conversationInfo;
    }

    public int getMatchedCount() {
        return matchedCount;
    }
}
