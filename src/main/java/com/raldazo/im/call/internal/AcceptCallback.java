/*
 * Handles the server's reply to the accept command from CallSession.sendAccept. A failure posts
 * code 204 to the session; a success records the server-side call id and posts code 203.
 */
package com.raldazo.im.call.internal;

import callback.SignalResultCallback;
import com.bumptech.glide.load.resource.bitmap.r_2;

public final class AcceptCallback extends SignalResultCallback {
    public final CallSession session;

    public AcceptCallback(CallSession session) {
        this.session = session;
    }

    @Override
    public final void onError(int errorCode) {
        r_2.E("Call-Signal", cn.jiguang.a.Shorthands.withCode(errorCode, "send accept error, code is "));
        session.postCode(204);
    }

    @Override
    public final void onSuccess(String serverCallId, String callId) {
        r_2.Q("Call-Signal", "send accept success");
        CallSession session = this.session;
        // Stored before posting 203, so whatever handles that code can already read the server id.
        session.serverCallId = serverCallId;
        session.postCode(203);
    }
}
