/*
 * Adapts a generic result callback to a simple message callback. Success is reduced to onSuccess
 * without the result, and errors pass their code through unchanged. A null wrapped callback turns
 * both methods into no-ops.
 */
package com.raldazo.im.internal;

import com.raldazo.im.JIMConst;
import com.raldazo.im.interfaces.IMessageManager;

import org.json.JSONObject;

public final class MessageSimpleResultCallback implements JIMConst.IResultCallback {
    public final IMessageManager.ISimpleCallback callback;

    public MessageSimpleResultCallback(IMessageManager.ISimpleCallback callback) {
        this.callback = callback;
    }

    @Override // com.raldazo.im.JIMConst.IResultCallback
    public final void onSuccess(Object obj) {
        // A result that is not a JSONObject throws ClassCastException here, before the wrapped
        // callback is reached.
        JSONObject json = (JSONObject) obj;
        IMessageManager.ISimpleCallback callback = this.callback;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override // com.raldazo.im.JIMConst.IResultCallback
    public final void onError(int errorCode) {
        IMessageManager.ISimpleCallback callback = this.callback;
        if (callback != null) {
            callback.onError(errorCode);
        }
    }
}
