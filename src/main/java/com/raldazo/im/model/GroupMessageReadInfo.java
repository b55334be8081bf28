/*
 * A mutable pair of counts filled through setters; ReadInfoRunnable stores one in the database
 * under a group id.
 */
package com.raldazo.im.model;

/**
 * How many members of a group have read a message.
 */
public class GroupMessageReadInfo {
    private int readCount;
    private int memberCount;

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }
}
