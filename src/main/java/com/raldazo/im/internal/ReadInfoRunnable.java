/*
 * A Runnable that writes a group message's read counts to the database when run. It reaches the
 * database through owner.manager.context and takes the id from owner.groupId, so the owner must
 * hold both.
 */
package com.raldazo.im.internal;

import com.raldazo.im.model.GroupMessageReadInfo;

/**
 * Stores a group message's read summary under the id the request was made for.
 */
public final class ReadInfoRunnable implements Runnable {
    public final GroupReadDetailCallback owner;
    public final GroupMessageReadInfo info;

    public ReadInfoRunnable(GroupReadDetailCallback owner, GroupMessageReadInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void run() {
        owner.manager.context.db.updateGroupReadInfo(owner.groupId, info);
    }
}
