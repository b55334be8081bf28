/*
 * Handles the result of a friend-info request for ProfileManager. On success it stores the friend,
 * queues a database write and notifies the caller. On failure or a null result it reports an
 * error. Each outcome reaches the caller only through the context's handler.
 */
package com.raldazo.im.internal;

import com.raldazo.im.JIMConst;
import com.raldazo.im.callback.ResultCallback;
import com.raldazo.im.core.IMContext;
import com.raldazo.im.db.BatchUpdateTask;
import com.raldazo.im.db.DbExecutor;
import com.raldazo.im.model.FriendInfo;

import java.util.Collections;

public final class FriendInfoCallback extends ResultCallback {
    public final ProfileManager owner;
    public final JIMConst.IResultCallback callback;

    public FriendInfoCallback(ProfileManager owner,
            JIMConst.IResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onFail(int errorCode) {
        this.owner.context.handler.post(new ResultErrorRunnable(this.callback, errorCode, 4));
    }

    @Override
    public final void onSuccess(Object result) {
        FriendInfo friendInfo = (FriendInfo) result;
        ProfileManager profileManager = this.owner;
        IMContext context = profileManager.context;
        JIMConst.IResultCallback callback = this.callback;
        // A null result is turned into an error rather than saved, so the store and the database
        // receive only real objects.
        if (friendInfo != null) {
            profileManager.store.saveFriend(friendInfo);
            DbExecutor db = context.db;
            // getClass() throws NullPointerException if db is null, before anything is submitted.
            db.getClass();
            db.submit(new BatchUpdateTask(db, Collections.singletonList(friendInfo), 5));
            context.handler.post(
                    new androidx.profileinstaller.ResultNotifier(18, callback, friendInfo));
            return;
        }
        context.handler.post(new NullResultErrorTask(callback, 4));
    }
}
