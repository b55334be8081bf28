package com.raldazo.im.internal;

import com.raldazo.im.JIMConst;
import com.raldazo.im.callback.ResultCallback;
import com.raldazo.im.core.IMContext;
import com.raldazo.im.db.BatchUpdateTask;
import com.raldazo.im.db.DbExecutor;
import com.raldazo.im.model.UserInfo;

import java.util.Collections;
import java.util.List;

/**
 * Caches a fetched user locally, then reports it to the caller through the context handler.
 */
public final class UserInfoCallback extends ResultCallback {
    public final ProfileManager owner;
    public final JIMConst.IResultCallback callback;

    public UserInfoCallback(ProfileManager profileManager, JIMConst.IResultCallback iResultCallback) {
        this.owner = profileManager;
        this.callback = iResultCallback;
    }

    @Override
    public final void onFail(int i) {
        // Failures are posted with tag 2, and nothing is cached.
        this.owner.context.handler.post(new ResultErrorRunnable(this.callback, i, 2));
    }

    @Override
    public final void onSuccess(Object obj) {
        UserInfo userInfo = (UserInfo) obj;
        ProfileManager profileManager = this.owner;
        // The store is updated before the database task is submitted and before the handler post,
        // so the caller is never notified before the store holds the user.
        profileManager.store.saveUser(userInfo);
        IMContext iMContext = profileManager.context;
        DbExecutor dbExecutor = iMContext.db;
        List singletonList = Collections.singletonList(userInfo);
        // Throws NullPointerException on a null executor before any task is submitted.
        dbExecutor.getClass();
        dbExecutor.submit(new BatchUpdateTask(dbExecutor, singletonList, 0));
        iMContext.handler.post(
                new androidx.profileinstaller.e(16, this.callback, userInfo));
    }
}
