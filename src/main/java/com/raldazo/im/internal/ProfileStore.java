package com.raldazo.im.internal;

import com.raldazo.im.model.FriendInfo;
import com.raldazo.im.model.GroupInfo;
import com.raldazo.im.model.UserInfo;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The profiles fetched this session, by id.
 */
public final class ProfileStore {
    public final ConcurrentHashMap<String, UserInfo> users = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, GroupInfo> groups = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, FriendInfo> friends = new ConcurrentHashMap<>();

    public void saveUser(UserInfo user) {
        if (user != null && user.getUserId() != null) {
            users.put(user.getUserId(), user);
        }
    }

    public void saveGroup(GroupInfo group) {
        if (group != null && group.getGroupId() != null) {
            groups.put(group.getGroupId(), group);
        }
    }

    public void saveFriend(FriendInfo friend) {
        if (friend != null && friend.getUserId() != null) {
            friends.put(friend.getUserId(), friend);
        }
    }
}
