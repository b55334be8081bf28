package com.raldazo.im.internal;

import com.raldazo.im.model.FriendInfo;
import com.raldazo.im.model.GroupInfo;
import com.raldazo.im.model.UserInfo;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The users fetched this session, by id. Groups and friends are not kept here: nothing reads them,
 * and their database tasks store them.
 */
public final class ProfileStore {
    public final ConcurrentHashMap<String, UserInfo> users = new ConcurrentHashMap<>();

    public void saveUser(UserInfo user) {
        users.put(user.getUserId(), user);
    }

    public void saveGroup(GroupInfo group) {
    }

    public void saveFriend(FriendInfo friend) {
    }
}
