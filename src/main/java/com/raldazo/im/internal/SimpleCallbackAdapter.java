/*
 * Bridges JIMConst.IResultCallback to ISimpleCallback. Both result methods check the wrapped
 * callback first, so a null callback turns the adapter into a sink that calls nothing.
 */
package com.raldazo.im.internal;

import com.raldazo.im.JIMConst;
import com.raldazo.im.interfaces.IMessageManager;

import org.json.JSONObject;

/**
 * Adapts a JSON result callback to ISimpleCallback. Only success or the error code reaches the
 * caller; the body is dropped.
 */
public final class SimpleCallbackAdapter implements JIMConst.IResultCallback {
    public final IMessageManager.ISimpleCallback callback;

    public SimpleCallbackAdapter(IMessageManager.ISimpleCallback callback) {
        this.callback = callback;
    }

    @Override // com.raldazo.im.JIMConst.IResultCallback
    public final void onSuccess(Object obj) {
        // Fails with ClassCastException when the result is not a JSONObject, although the value is
        // unused.
        JSONObject json = (JSONObject) obj;
        // The field is final, so the local copy only shortens the null check and the call.
        IMessageManager.ISimpleCallback callback = this.callback;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override // com.raldazo.im.JIMConst.IResultCallback
    public final void onError(int errorCode) {
        IMessageManager.ISimpleCallback callback = this.callback;
        if (callback != null) {
            // The error code passes through unchanged.
            callback.onError(errorCode);
        }
    }
}
