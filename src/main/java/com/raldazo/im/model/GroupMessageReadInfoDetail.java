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

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public List<GroupMessageMemberReadDetail> getReadMembers() {
        return readMembers;
    }

    public void setReadMembers(List<GroupMessageMemberReadDetail> readMembers) {
        this.readMembers = readMembers;
    }

    public List<GroupMessageMemberReadDetail> getUnreadMembers() {
        return unreadMembers;
    }

    public void setUnreadMembers(List<GroupMessageMemberReadDetail> unreadMembers) {
        this.unreadMembers = unreadMembers;
    }
}
