/*
 * Holds the two counts plus two member lists that start empty rather than null, so callers can
 * iterate without a check. The getters return the lists themselves, so additions through them
 * change this object.
 */
package com.raldazo.im.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The read counts of a group message and who has and has not read it.
 */
public class GroupMessageReadInfoDetail {
    private int readCount;
    private int memberCount;
    private List<GroupMessageMemberReadDetail> readMembers = new ArrayList<>();
    private List<GroupMessageMemberReadDetail> unreadMembers = new ArrayList<>();

    public int getReadCount() {
        return readCount;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public List<GroupMessageMemberReadDetail> getReadMembers() {
        return readMembers;
    }

    public List<GroupMessageMemberReadDetail> getUnreadMembers() {
        return unreadMembers;
    }
}
