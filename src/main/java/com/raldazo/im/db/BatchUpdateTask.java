/*
 * A Runnable made for DbExecutor.submit, so that profile lists are written on the database thread;
 * run picks the save method by kind.
 */
package com.raldazo.im.db;

import java.util.List;

/**
 * Writes a list of profiles to the database: kind 0 users, 4 groups, 5 friends.
 */
public final class BatchUpdateTask implements Runnable {
    public final DbExecutor db;
    public final List items;
    public final int kind;

    public BatchUpdateTask(DbExecutor db, List items, int kind) {
        this.db = db;
        this.items = items;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                db.saveUsers(items);
                break;
            case 4:
                db.saveGroups(items);
                break;
            // Every kind other than 0 and 4 is saved as friends, so the list's elements must then
            // be FriendInfo.
            default:
                db.saveFriends(items);
        }
    }
}
