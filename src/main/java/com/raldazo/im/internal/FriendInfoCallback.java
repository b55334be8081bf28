package com.raldazo.im.internal;

import com.raldazo.im.JIMConst;
import com.raldazo.im.callback.ResultCallback;
import com.raldazo.im.core.IMContext;
import com.raldazo.im.db.BatchUpdateTask;
import com.raldazo.im.db.DbExecutor;
import com.raldazo.im.model.FriendInfo;

import java.util.Collections;
import java.util.List;

/**
 * Caches a fetched friend record, or reports an error when the fetch succeeded without a record.
 */
public final class FriendInfoCallback extends ResultCallback {
    public final ProfileManager owner;
    public final JIMConst.IResultCallback callback;

    public FriendInfoCallback(ProfileManager profileManager,
            JIMConst.IResultCallback iResultCallback) {
        this.owner = profileManager;
        this.callback = iResultCallback;
    }

    @Override
    public final void onFail(int i) {
        // Failures are posted with tag 4, and nothing is cached.
        this.owner.context.handler.post(new ResultErrorRunnable(this.callback, i, 4));
    }

    @Override
    public final void onSuccess(Object obj) {
        FriendInfo friendInfo = (FriendInfo) obj;
        ProfileManager profileManager = this.owner;
        IMContext iMContext = profileManager.context;
        JIMConst.IResultCallback iResultCallback = this.callback;
        // A null result is never stored. It is posted as a NullResultErrorTask instead of as a
        // success.
        if (friendInfo != null) {
            profileManager.store.saveFriend(friendInfo);
            DbExecutor dbExecutor = iMContext.db;
            List singletonList = Collections.singletonList(friendInfo);
            // Throws NullPointerException on a null executor before anything is submitted.
            dbExecutor.getClass();
            dbExecutor.submit(new BatchUpdateTask(dbExecutor, singletonList, 5));
            iMContext.handler.post(
                    new androidx.profileinstaller.e(18, iResultCallback, friendInfo));
            return;
        }
        iMContext.handler.post(new NullResultErrorTask(iResultCallback, 4));
    }
}
