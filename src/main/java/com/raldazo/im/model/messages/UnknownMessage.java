/*
 * Placeholder body for a type no subclass matches: it keeps the type name and raw JSON text that
 * fromJson received and reports that name as its content type.
 */
package com.raldazo.im.model.messages;

import com.raldazo.im.model.MessageContent;

/**
 * A content of a type this SDK does not know: its type name and its text, kept as they came.
 */
public class UnknownMessage extends MessageContent {
    private String messageType;
    private String content;

    @Override
    public String getContentType() {
        // May be null when the stored type was null.
        return messageType;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
