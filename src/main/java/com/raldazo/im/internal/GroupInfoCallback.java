package com.raldazo.im.internal;

import com.raldazo.im.JIMConst;
import com.raldazo.im.callback.ResultCallback;
import com.raldazo.im.core.IMContext;
import com.raldazo.im.db.BatchUpdateTask;
import com.raldazo.im.db.DbExecutor;
import com.raldazo.im.model.GroupInfo;

import java.util.Collections;
import java.util.List;

/**
 * Caches a fetched group in the store and the database, then reports it to the caller through the
 * context handler.
 */
public final class GroupInfoCallback extends ResultCallback {
    public final ProfileManager owner;
    public final JIMConst.IResultCallback callback;

    public GroupInfoCallback(ProfileManager profileManager,
            JIMConst.IResultCallback iResultCallback) {
        this.owner = profileManager;
        this.callback = iResultCallback;
    }

    @Override
    public final void onFail(int i) {
        // Failures are posted with tag 3, and nothing is cached.
        this.owner.context.handler.post(new ResultErrorRunnable(this.callback, i, 3));
    }

    @Override
    public final void onSuccess(Object obj) {
        GroupInfo groupInfo = (GroupInfo) obj;
        ProfileManager profileManager = this.owner;
        // The order is store, then database task, then notification, so the callback is never
        // posted before the store holds the group.
        profileManager.store.saveGroup(groupInfo);
        IMContext iMContext = profileManager.context;
        DbExecutor dbExecutor = iMContext.db;
        List singletonList = Collections.singletonList(groupInfo);
        // Throws NullPointerException on a null executor before the task is submitted.
        dbExecutor.getClass();
        dbExecutor.submit(new BatchUpdateTask(dbExecutor, singletonList, 4));
        iMContext.handler.post(
                new androidx.profileinstaller.e(17, this.callback, groupInfo));
    }
}
