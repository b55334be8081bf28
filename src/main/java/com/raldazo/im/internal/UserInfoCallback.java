/*
 * Handles a user-info request result for ProfileManager. On success the user is saved to the
 * store, a one-item database update is queued and the caller is notified. On failure the error
 * code is passed on. Each outcome is posted through the context's handler.
 */
package com.raldazo.im.internal;

import com.raldazo.im.JIMConst;
import com.raldazo.im.callback.ResultCallback;
import com.raldazo.im.core.IMContext;
import com.raldazo.im.db.BatchUpdateTask;
import com.raldazo.im.db.DbExecutor;
import com.raldazo.im.model.UserInfo;

import java.util.Collections;

public final class UserInfoCallback extends ResultCallback {
    public final ProfileManager owner;
    public final JIMConst.IResultCallback callback;

    public UserInfoCallback(ProfileManager owner, JIMConst.IResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onFail(int errorCode) {
        this.owner.context.handler.post(new ResultErrorRunnable(this.callback, errorCode, 2));
    }

    @Override
    public final void onSuccess(Object result) {
        UserInfo userInfo = (UserInfo) result;
        ProfileManager profileManager = this.owner;
        profileManager.store.saveUser(userInfo);
        IMContext context = profileManager.context;
        DbExecutor db = context.db;
        // getClass() throws NullPointerException if db is null, before the update task is created.
        db.getClass();
        db.submit(new BatchUpdateTask(db, Collections.singletonList(userInfo), 0));
        context.handler.post(
                new androidx.profileinstaller.ResultNotifier(16, this.callback, userInfo));
    }
}
