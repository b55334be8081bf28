package com.raldazo.im.model;

/**
 * A user who is the current user's friend.
 */
public class FriendInfo extends UserInfo {
}
