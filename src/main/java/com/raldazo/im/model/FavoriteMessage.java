/*
 * Both fields are private with getters only, so they keep their defaults, null and 0, unless set
 * within the class.
 */
package com.raldazo.im.model;

/**
 * A message the user marked as favourite, with when it was marked.
 */
public class FavoriteMessage {
    private Message message;
    private long createdTime;

    public Message getMessage() {
        return message;
    }

    public long getCreatedTime() {
        return createdTime;
    }
}
