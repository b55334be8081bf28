/*
 * Pairs one reaction key with the users who gave it on a message.
 */
package com.raldazo.im.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One reaction key on a message and the users who gave it.
 */
public class MessageReactionItem {
    private String key;
    /**
     * Starts empty; the getter returns this list itself, so additions go straight into it.
     */
    private List<UserInfo> userList = new ArrayList<>();

    public String getKey() {
        return key;
    }

    public List<UserInfo> getUserList() {
        return userList;
    }
}
