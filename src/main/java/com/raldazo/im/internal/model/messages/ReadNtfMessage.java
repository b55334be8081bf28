/*
 * Keeps the caller's list of message ids by reference, and getMessageIds returns that list, not a
 * copy.
 */
package com.raldazo.im.internal.model.messages;

import java.util.List;

/**
 * Notice that the other side of a one-to-one conversation read messages.
 */
public class ReadNtfMessage {
    private final List<String> messageIds;

    public ReadNtfMessage(List<String> messageIds) {
        this.messageIds = messageIds;
    }

    public List<String> getMessageIds() {
        return messageIds;
    }
}
