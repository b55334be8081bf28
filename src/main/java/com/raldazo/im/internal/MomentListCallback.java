/*
 * Parses the items array of a moment-list reply into Moment objects and saves them in one
 * saveMoments call. It then passes them, with the is_finished flag, to the list callback. Errors
 * are forwarded unchanged.
 */
package com.raldazo.im.internal;

import com.raldazo.im.JIMConst;
import com.raldazo.im.model.Moment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取动态列表请求回调，解析返回的动态列表数据（转换成对应的 {@link
 * Moment} 对象列表并写入数据库），将结果通知给调用方的 {@link JIMConst.IResultListCallback}
 */
public final class MomentListCallback implements JIMConst.IResultCallback {

    /** 动态管理器 */
    public final MomentManager manager;

    /** 列表回调 */
    public final JIMConst.IResultListCallback callback;

    public MomentListCallback(MomentManager manager, JIMConst.IResultListCallback callback) {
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
        JSONObject json = (JSONObject) data;
        JSONArray itemsArray = json.optJSONArray("items");
        ArrayList<Moment> momentList = new ArrayList<>();
        // A reply without items yields an empty list, which is still saved and delivered.
        if (itemsArray != null) {
            for (int i = 0; i < itemsArray.length(); i++) {
                try {
                    // An entry that fails to parse, or that fromJson turns into null, is dropped.
                    // So three items with one null result give two moments.
                    Moment moment = Moment.fromJson(itemsArray.getJSONObject(i));
                    if (moment != null) {
                        momentList.add(moment);
                    }
                } catch (JSONException e) {
                    // 跳过无法解析的条目
                }
            }
        }
        // optBoolean gives false when is_finished is absent.
        boolean isFinished = json.optBoolean("is_finished");
        // 写入数据库
        manager.context.db.saveMoments(momentList);
        if (callback != null) {
            callback.onSuccess(momentList, isFinished);
        }
    }
}
