/*
 * Holds one chat message: its ids, conversation, content type and body, send state, edit mark,
 * flags and time. Callers fill it through setters, or copy another message with the copy
 * constructor, which shares content and conversation rather than cloning them. When the object is
 * an ExtendedMessage, its time lives in two places: getTimestamp reads the subclass's public
 * field, and setTimestamp writes both. The copy constructor reads through getTimestamp, so a copy
 * gets the value a caller would see.
 */
package com.raldazo.im.model;

import app.chat.ExtendedMessage;

/**
 * One message of a conversation.
 */
public class Message {
    /** Bits of {@link MessageContent.MessageFlag}. */
    public int flags;
    private String messageId;
    private long clientMsgNo;
    private Conversation conversation;
    private String contentType;
    private MessageContent content;
    /**
     * Null until set; only the copy constructor assigns it, and only from another message.
     */
    private MessageState state;
    private boolean edit;
    private long timestamp;

    public enum MessageState {
        SENDING,
        SENT,
        FAIL
    }

    public Message() {
    }

    /** Copies the fields; content and conversation are shared. */
    public Message(Message other) {
        flags = other.flags;
        messageId = other.messageId;
        clientMsgNo = other.clientMsgNo;
        conversation = other.conversation;
        contentType = other.contentType;
        content = other.content;
        state = other.state;
        edit = other.edit;
        // Reads through getTimestamp, not the private field, so copying an ExtendedMessage takes
        // its public time; a subclass copy must still carry its own public field for its getter to
        // agree.
        timestamp = other.getTimestamp();
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public long getClientMsgNo() {
        return clientMsgNo;
    }

    public void setClientMsgNo(long clientMsgNo) {
        this.clientMsgNo = clientMsgNo;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public MessageContent getContent() {
        return content;
    }

    public void setContent(MessageContent content) {
        this.content = content;
    }

    public MessageState getState() {
        return state;
    }

    public void setState(MessageState state) {
        this.state = state;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    /** An ExtendedMessage keeps its time in its own public field; that value is the one given. */
    public long getTimestamp() {
        return this instanceof ExtendedMessage ? ((ExtendedMessage) this).timestamp : timestamp;
    }

    public void setTimestamp(long timestamp) {
        // Writes both places, so after a set the private field and an ExtendedMessage's public
        // field hold the same time.
        if (this instanceof ExtendedMessage) {
            ((ExtendedMessage) this).timestamp = timestamp;
        }
        this.timestamp = timestamp;
    }
}
