/*
 * Identifies a conversation by a fixed type and id plus a sub channel that can change. The nested
 * enum maps each type to the int stored for it, and maps stored ints back to types.
 */
package com.raldazo.im.model;

/**
 * Names a conversation: its type, the id of the user, group or chatroom, and an optional sub
 * channel.
 */
public class Conversation {
    private final String conversationId;
    private final ConversationType conversationType;
    private String subChannel;

    public enum ConversationType {
        PRIVATE(1),
        GROUP(2),
        CHATROOM(3),
        SYSTEM(4);

        private final int value;

        ConversationType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** The type of a stored value, null if none has it. */
        public static ConversationType fromValue(int value) {
            // A linear search over the four types, so an unknown stored value such as 9 yields
            // null and callers must check.
            for (ConversationType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }
    }

    public Conversation(ConversationType conversationType, String conversationId) {
        this.conversationType = conversationType;
        this.conversationId = conversationId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    /** The sub channel; "" when there is none. */
    public String getSubChannel() {
        // broadcastMessage puts this straight into its JSON, so an unset or null channel is sent
        // as ''.
        return subChannel == null ? "" : subChannel;
    }

    public void setSubChannel(String subChannel) {
        this.subChannel = subChannel;
    }
}
