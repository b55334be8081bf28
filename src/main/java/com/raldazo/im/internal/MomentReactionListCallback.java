/*
 * Converts the items array of a reaction-list reply into MomentReaction objects through
 * mergeReactionListWithJson and hands them to the list callback. Nothing is stored locally.
 */
package com.raldazo.im.internal;

import com.raldazo.im.JIMConst;
import com.raldazo.im.model.MomentReaction;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取回应列表回调，解析返回的 items 为 {@link MomentReaction} 列表，将结果通知给调用方的回调
 */
public final class MomentReactionListCallback implements JIMConst.IResultCallback {

    /** 列表回调 */
    public final JIMConst.IResultListCallback callback;

    public MomentReactionListCallback(JIMConst.IResultListCallback callback) {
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
        // 解析回应项列表
        JSONArray itemsArray = json.optJSONArray("items");
        List<MomentReaction> reactionList = MomentReaction.mergeReactionListWithJson(itemsArray);
        if (callback != null) {
            // The second argument is fixed at true here. The moment list path instead reads
            // is_finished from the reply.
            callback.onSuccess(reactionList, true);
        }
    }
}
