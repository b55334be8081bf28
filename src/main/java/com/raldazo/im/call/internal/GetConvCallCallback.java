/*
 * Turns the outcome of a conversation-call lookup into a CallListener notification.
 */
package com.raldazo.im.call.internal;

import com.bumptech.glide.load.resource.bitmap.r_2;

import callback.ResultCallback;
import notifier.ErrorCodeNotifier;
import app.messaging.CallListener;
import model.ConversationCall;

/**
 * Both outcomes are posted to imContext.callbackHandler, so the listener runs on that handler's thread
 * rather than the one completing the request.
 */
public final class GetConvCallCallback extends ResultCallback {
    public final CallContext manager;
    public final CallListener callback;

    public GetConvCallCallback(CallContext manager, CallListener callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onError(int code) {
        r_2.E("Call-GetConvCall", cn.jiguang.a.Shorthands.withCode(code, "error, code is "));
        // The error code goes to the listener together with the constant 3, through
        // ErrorCodeNotifier.
        manager.imContext.callbackHandler.post(new ErrorCodeNotifier(code, 3, callback));
    }

    @Override
    public final void onSuccess(Object result) {
        // If the result is not a ConversationCall, this cast throws before anything is posted, and
        // the listener is never notified.
        ConversationCall call = (ConversationCall) result;
        r_2.Q("Call-GetConvCall", "success");
        manager.imContext.callbackHandler.post(new androidx.profileinstaller.ResultNotifier(6, callback, call));
    }
}
