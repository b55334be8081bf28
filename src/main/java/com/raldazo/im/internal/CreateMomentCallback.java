/*
 * Turns a create-moment reply into a Moment and stores it. The Moment is built from the content
 * and media list kept at construction, plus the id and time the server returned. It is then saved
 * and handed to the caller, while errors are forwarded unchanged. When the reply carries a
 * user_info object, it is parsed, attached to the moment and queued for a batch update before the
 * moment itself is saved.
 */
package com.raldazo.im.internal;

import com.raldazo.im.JIMConst;
import com.raldazo.im.model.Moment;
import com.raldazo.im.model.UserInfo;
import com.raldazo.im.core.IMContext;
import com.raldazo.im.db.BatchUpdateTask;
import com.raldazo.im.db.DbExecutor;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * 创建动态请求回调，处理创建动态的返回结果（回调给调用方），构造 {@link Moment} 对象，设置内容、媒体列表、动态ID、创建时间，
 * 如果返回结果中包含 user_info，解析为 {@link UserInfo} 并设置到 Moment 中，同时将 UserInfo 写入数据库，
 * 将 Moment 写入数据库
 */
public final class CreateMomentCallback implements JIMConst.IResultCallback {

    /** 动态管理器 */
    public final MomentManager manager;

    /** 动态文字内容 */
    public final String content;

    /** 动态媒体资源列表 */
    public final List mediaList;

    /** 结果回调 */
    public final JIMConst.IResultCallback callback;

    public CreateMomentCallback(
        MomentManager manager, String content, List mediaList,
        JIMConst.IResultCallback callback
    ) {
        this.manager = manager;
        this.content = content;
        this.mediaList = mediaList;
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
        // 构建 Moment 对象
        Moment moment = new Moment();
        moment.setContent(content);
        moment.setMediaList(mediaList);
        moment.setMomentId(json.optString("moment_id"));
        // optLong does not throw, so a reply without moment_time gives a create time of 0.
        moment.setCreateTime(json.optLong("moment_time"));
        // 解析并设置用户信息
        JSONObject userJson = json.optJSONObject("user_info");
        IMContext context = manager.context;
        if (userJson != null) {
            UserInfo userInfo = UserInfo.fromJson(userJson);
            moment.setUserInfo(userInfo);
            DbExecutor db = context.db;
            // The user record goes through db.execute with a BatchUpdateTask, while the moment
            // below is written by a direct saveMoments call.
            db.execute(new BatchUpdateTask(db, Collections.singletonList(userInfo), 0));
        }
        // 写入数据库
        context.db.saveMoments(Collections.singletonList(moment));
        // The callback is optional, and the moment is saved whether or not one was given.
        if (callback != null) {
            callback.onSuccess(moment);
        }
    }
}
