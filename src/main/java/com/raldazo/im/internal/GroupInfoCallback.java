/*
 * Handles a group-info request result for ProfileManager. On success the group goes into the
 * store, a single-item database update is queued and the caller is notified. On failure the error
 * code is passed on. Both outcomes reach the caller through the context's handler.
 */
package com.raldazo.im.internal;

import com.raldazo.im.JIMConst;
import com.raldazo.im.callback.ResultCallback;
import com.raldazo.im.core.IMContext;
import com.raldazo.im.db.BatchUpdateTask;
import com.raldazo.im.db.DbExecutor;
import com.raldazo.im.model.GroupInfo;

import java.util.Collections;

public final class GroupInfoCallback extends ResultCallback {
    public final ProfileManager owner;
    public final JIMConst.IResultCallback callback;

    public GroupInfoCallback(ProfileManager owner,
            JIMConst.IResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onFail(int errorCode) {
        this.owner.context.handler.post(new ResultErrorRunnable(this.callback, errorCode, 3));
    }

    @Override
    public final void onSuccess(Object result) {
        GroupInfo groupInfo = (GroupInfo) result;
        ProfileManager profileManager = this.owner;
        // The store is updated before the database task and the notifier are queued, so the store
        // already holds the group when the caller's callback is posted.
        profileManager.store.saveGroup(groupInfo);
        IMContext context = profileManager.context;
        DbExecutor db = context.db;
        db.getClass();
        db.submit(new BatchUpdateTask(db, Collections.singletonList(groupInfo), 4));
        context.handler.post(
                new androidx.profileinstaller.ResultNotifier(17, this.callback, groupInfo));
    }
}
