/*
 * Keeps the given map by reference, and getMessages returns that same map, so changes made through
 * either side show on both.
 */
package com.raldazo.im.internal.model.messages;

import com.raldazo.im.model.GroupMessageReadInfo;
import java.util.Map;

/**
 * Notice that group members read messages: the read info of each message, by messageId.
 */
public class GroupReadNtfMessage {
    private final Map<String, GroupMessageReadInfo> messages;

    public GroupReadNtfMessage(Map<String, GroupMessageReadInfo> messages) {
        this.messages = messages;
    }

    public Map<String, GroupMessageReadInfo> getMessages() {
        return messages;
    }
}
