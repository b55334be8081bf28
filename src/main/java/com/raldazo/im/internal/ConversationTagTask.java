/*
 * Runnable that tells one tag listener, taken from a map entry's value, that a list of
 * conversation ids was added to or removed from a tag; kind picks which callback is used.
 */
package com.raldazo.im.internal;

import com.raldazo.im.interfaces.IConversationManager;

import java.util.List;
import java.util.Map;

public final class ConversationTagTask implements Runnable {
    // Selects whether conversations are reported as added to or removed from the tag
    public final int kind;
    /**
     * The value must implement IConversationManager.IConversationTagListener, or run throws
     * ClassCastException.
     */
    public final Map.Entry listenerEntry;
    public final String tagId;
    public final List conversationIds;

    public ConversationTagTask(Map.Entry entry, String tagId, List conversationIds, int kind) {
        this.kind = kind;
        this.listenerEntry = entry;
        this.tagId = tagId;
        this.conversationIds = conversationIds;
    }

    @Override
    public final void run() {
        // Kinds 0 and 2 call onConversationsAddToTag. Kind 1 and every other value, for instance 3
        // or -1, call onConversationsRemoveFromTag, so an unknown kind is treated as a removal.
        switch (this.kind) {
            case 0:
                ((IConversationManager.IConversationTagListener) this.listenerEntry.getValue()).onConversationsAddToTag(
                        this.tagId, this.conversationIds);
                return;
            case 1:
                ((IConversationManager.IConversationTagListener) this.listenerEntry.getValue()).onConversationsRemoveFromTag(
                        this.tagId, this.conversationIds);
                return;
            case 2:
                ((IConversationManager.IConversationTagListener) this.listenerEntry.getValue()).onConversationsAddToTag(
                        this.tagId, this.conversationIds);
                return;
            default:
                ((IConversationManager.IConversationTagListener) this.listenerEntry.getValue()).onConversationsRemoveFromTag(
                        this.tagId, this.conversationIds);
                return;
        }
    }
}
