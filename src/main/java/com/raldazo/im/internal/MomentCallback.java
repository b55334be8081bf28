package com.raldazo.im.internal;

import com.raldazo.im.JIMConst;
import com.raldazo.im.model.Moment;

import java.util.Collections;

import org.json.JSONObject;

/**
 * 获取单条动态请求回调，解析返回的动态数据（转换成对应的 {@link Moment} 对象），
 * 将结果通知给调用方的 {@link JIMConst.IResultCallback}
 */
public final class MomentCallback implements JIMConst.IResultCallback {

    /** 动态管理器 */
    public final MomentManager manager;

    /** 结果回调 */
    public final JIMConst.IResultCallback callback;

    public MomentCallback(MomentManager manager, JIMConst.IResultCallback callback) {
        this.manager = manager;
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
        // When fromJson returns null nothing is saved, but the callback still runs with null, so
        // callers must handle a null moment.
        // 解析单条动态
        Moment moment = Moment.fromJson((JSONObject) data);
        // 写入数据库
        if (moment != null) {
            manager.context.db.saveMoments(Collections.singletonList(moment));
        }
        if (callback != null) {
            callback.onSuccess(moment);
        }
    }
}
