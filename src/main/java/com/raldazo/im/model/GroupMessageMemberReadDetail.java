/*
 * Getters only, so both fields keep their defaults, null and 0, unless set within the class.
 */
package com.raldazo.im.model;

/**
 * One member of a group and when the member read a message (0 if not).
 */
public class GroupMessageMemberReadDetail {
    private UserInfo userInfo;
    private long readTime;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public long getReadTime() {
        return readTime;
    }
}
