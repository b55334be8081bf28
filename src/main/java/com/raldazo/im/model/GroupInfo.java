/*
 * Exposes a group's id, name and portrait through getters only; the class has no setters.
 */
package com.raldazo.im.model;

public class GroupInfo {
    private String groupId;
    private String groupName;
    private String portrait;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getPortrait() {
        return portrait;
    }
}
