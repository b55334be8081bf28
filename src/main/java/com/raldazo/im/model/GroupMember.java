package com.raldazo.im.model;

/**
 * A member of a group.
 */
public class GroupMember {
}
