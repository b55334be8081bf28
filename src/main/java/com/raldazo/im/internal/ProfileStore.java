/*
 * Three concurrent maps serve as session caches. Each save puts the object under its own id, so a
 * later save with the same id replaces the earlier one.
 */
package com.raldazo.im.internal;

import com.raldazo.im.model.FriendInfo;
import com.raldazo.im.model.GroupInfo;
import com.raldazo.im.model.UserInfo;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The profiles fetched this session: users and friends by user id, groups by group id.
 */
public final class ProfileStore {
    public final ConcurrentHashMap<String, UserInfo> users = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, GroupInfo> groups = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, FriendInfo> friends = new ConcurrentHashMap<>();

    public void saveUser(UserInfo user) {
        // A null user, or a user whose id is null, throws NullPointerException, because
        // ConcurrentHashMap rejects null keys.
        users.put(user.getUserId(), user);
    }

    public void saveGroup(GroupInfo group) {
        groups.put(group.getGroupId(), group);
    }

    public void saveFriend(FriendInfo friend) {
        friends.put(friend.getUserId(), friend);
    }
}
