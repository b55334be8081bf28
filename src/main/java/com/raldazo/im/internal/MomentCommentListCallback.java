/*
 * Turns a JSON result into a list of moment comments for a list callback. Each element of the
 * items array is parsed with MomentComment.fromJson, and the is_finished flag is passed along with
 * the list. Errors pass their code through, and a null wrapped callback makes both paths no-ops.
 */
package com.raldazo.im.internal;

import com.raldazo.im.JIMConst;
import com.raldazo.im.model.MomentComment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MomentCommentListCallback implements JIMConst.IResultCallback {
    public final JIMConst.IResultListCallback callback;

    public MomentCommentListCallback(JIMConst.IResultListCallback callback) {
        this.callback = callback;
    }

    @Override // com.raldazo.im.JIMConst.IResultCallback
    public final void onSuccess(Object obj) {
        JSONObject json = (JSONObject) obj;
        JSONArray items = json.optJSONArray("items");
        ArrayList comments = new ArrayList();
        // A missing or non-array items field leaves the list empty, and the callback still
        // receives that empty list.
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                // Elements that throw JSONException or parse to null are skipped, so a bad entry
                // drops only itself; three items with the second invalid deliver two comments.
                try {
                    MomentComment comment = MomentComment.fromJson(items.getJSONObject(i));
                    if (comment != null) {
                        comments.add(comment);
                    }
                } catch (JSONException e) {
                }
            }
        }
        // optBoolean yields false when is_finished is absent.
        boolean isFinished = json.optBoolean("is_finished");
        JIMConst.IResultListCallback callback = this.callback;
        if (callback == null) {
            return;
        }
        callback.onSuccess(comments, isFinished);
    }

    @Override // com.raldazo.im.JIMConst.IResultCallback
    public final void onError(int errorCode) {
        JIMConst.IResultListCallback callback = this.callback;
        if (callback == null) {
            return;
        }
        callback.onError(errorCode);
    }
}
