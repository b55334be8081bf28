/*
 * Completes a delete-moment request. On success, it removes the row with the stored momentId from
 * the local moment table and then signals the caller. On error, it forwards the code unchanged.
 */
package com.raldazo.im.internal;

import com.raldazo.im.JIMConst;
import com.raldazo.im.interfaces.IMessageManager;

import org.json.JSONObject;

/**
 * 删除动态请求回调，服务端删除成功后同时删除本地数据库中对应的动态记录（保持本地与服务端一致），
 * 并将结果回调给调用方。
 */
public final class DeleteMomentCallback implements JIMConst.IResultCallback {

    /** 动态管理器 */
    public final MomentManager manager;

    /** 待删除动态的 ID */
    public final String momentId;

    /** 回调 */
    public final IMessageManager.ISimpleCallback callback;

    public DeleteMomentCallback(
        MomentManager manager, String momentId, IMessageManager.ISimpleCallback callback
    ) {
        this.manager = manager;
        this.momentId = momentId;
        this.callback = callback;
    }

    @Override
    public void onError(int code) {
        if (callback != null) {
            callback.onError(code);
        }
    }

    @Override
    public void onSuccess(Object data) {
        JSONObject json = (JSONObject) data;
        // momentId is bound as a query parameter rather than written into the SQL text.
        manager.context.db.execSql("DELETE FROM moment WHERE moment_id = ?", new String[]{momentId});
        // The local row is deleted even when no callback was given.
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
