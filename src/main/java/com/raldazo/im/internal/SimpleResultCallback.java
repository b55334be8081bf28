/*
 * Adapts an IResultCallback to an ISimpleCallback. Errors pass their code through, and success
 * calls onSuccess with no arguments, so the reply data never reaches the caller.
 */
package com.raldazo.im.internal;

import com.raldazo.im.JIMConst;
import com.raldazo.im.interfaces.IMessageManager;

import org.json.JSONObject;

public final class SimpleResultCallback implements JIMConst.IResultCallback {

    public final IMessageManager.ISimpleCallback callback;

    public SimpleResultCallback(IMessageManager.ISimpleCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(int code) {
        // callback may be null, and then both outcomes are ignored.
        if (callback != null) {
            callback.onError(code);
        }
    }

    @Override
    public void onSuccess(Object data) {
        JSONObject json = (JSONObject) data;
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
