/*
 * Groups the reactions on one message, one MessageReactionItem per key, under the message id.
 */
package com.raldazo.im.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The reactions on one message: one item per reaction key.
 */
public class MessageReaction {
    private String messageId;
    /**
     * Starts empty, and the getter returns this same list, so callers fill it in place.
     */
    private List<MessageReactionItem> itemList = new ArrayList<>();

    public String getMessageId() {
        return messageId;
    }

    public List<MessageReactionItem> getItemList() {
        return itemList;
    }
}
