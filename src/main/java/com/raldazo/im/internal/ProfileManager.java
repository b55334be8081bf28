/*
 * Answers profile lookups from its own ProfileStore, which lives as long as the manager.
 * getUserInfo reads only that memory and never touches the database.
 */
package com.raldazo.im.internal;

import com.raldazo.im.core.IMContext;
import com.raldazo.im.model.UserInfo;

/**
 * Users, groups and friends: fetched ones are kept in memory and in the database.
 */
public class ProfileManager {
    public final IMContext context;
    public final ProfileStore store = new ProfileStore();

    public ProfileManager(IMContext context) {
        this.context = context;
    }

    /** The user as fetched this session, null if not. */
    public UserInfo getUserInfo(String userId) {
        return store.users.get(userId);
    }
}
