/*
 * Both fields are volatile, so a status or join time written on one thread is visible to readers
 * on others.
 */
package com.raldazo.im.internal.model;

/**
 * What the SDK keeps about a chatroom it joins: its status and when it was first joined.
 */
public class CachedChatroom {
    public volatile ChatroomStatus status;
    public volatile long joinTime;

    public enum ChatroomStatus {
        JOINED,
        FAILED
    }
}
