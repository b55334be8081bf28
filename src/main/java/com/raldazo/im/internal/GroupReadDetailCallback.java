/*
 * Handles the result of a group read-detail request for one group. On failure it logs the error
 * code and, if a caller callback was given, posts an error notice on the context's callback
 * handler. On success it copies the read and member counts into a summary, queues a storage task
 * wrapping that summary on the database executor, and then posts the full detail to the caller. A
 * null callback is allowed: only logging and the storage step happen then.
 */
package com.raldazo.im.internal;

import cn.jiguang.a.Shorthands;
import com.bumptech.glide.load.resource.bitmap.r_2;
import com.raldazo.im.JIMConst;
import com.raldazo.im.core.IMContext;
import com.raldazo.im.db.DbExecutor;
import com.raldazo.im.model.GroupMessageReadInfo;
import com.raldazo.im.model.GroupMessageReadInfoDetail;

public final class GroupReadDetailCallback extends callback.ResultCallback {
    public final MessageManager manager;
    public final String groupId;
    public final JIMConst.IResultCallback callback;

    public GroupReadDetailCallback(MessageManager manager, String groupId, JIMConst.IResultCallback callback) {
        this.manager = manager;
        this.groupId = groupId;
        this.callback = callback;
    }

    @Override
    public final void onError(int errorCode) {
        r_2.E("MSG-GroupReadDetail", Shorthands.withCode(errorCode, "fail, errorCode is "));
        if (this.callback != null) {
            // Type 0 makes ResultErrorRunnable call onError with no null check of its own, so the
            // null test above is required.
            this.manager.context.callbackHandler.post(new ResultErrorRunnable(this.callback, errorCode, 0));
        }

    }

    @Override
    public final void onSuccess(Object result) {
        GroupMessageReadInfoDetail detail = (GroupMessageReadInfoDetail) result;
        r_2.Q("MSG-GroupReadDetail", "success");
        // Only the two counts go into the summary; the caller gets the full detail object.
        GroupMessageReadInfo info = new GroupMessageReadInfo();
        info.setReadCount(detail.getReadCount());
        info.setMemberCount(detail.getMemberCount());
        IMContext context = this.manager.context;
        ReadInfoRunnable readInfoRunnable = new ReadInfoRunnable(this, info);
        DbExecutor db = context.db;
        db.execute(new tasks.StorageTask(12, db, readInfoRunnable));
        if (this.callback != null) {
            context.callbackHandler.post(new androidx.profileinstaller.ResultNotifier(13, this.callback, detail));
        }

    }
}
