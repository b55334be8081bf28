/*
 * Handles the server's reply to sendInvite. A failure posts code 201 to the session; a success
 * stores the returned id as serverCallId and posts code 206 with the list of invited user ids.
 */
package com.raldazo.im.call.internal;

import callback.SignalResultCallback;
import com.bumptech.glide.load.resource.bitmap.r_2;

import java.util.List;

public final class InviteCallback extends SignalResultCallback {
    public final CallSession session;
    public final List userIds;

    public InviteCallback(CallSession session, List userIds) {
        this.session = session;
        this.userIds = userIds;
    }

    @Override
    public final void onError(int errorCode) {
        r_2.E("Call-Signal", cn.jiguang.a.Shorthands.withCode(errorCode, "send invite error, code is "));
        session.postCode(201);
    }

    @Override
    public final void onSuccess(String callId, String targetId) {
        r_2.Q("Call-Signal", "send invite success");
        CallSession session = this.session;
        session.serverCallId = callId;
        // The payload is the same list that was passed to sendInvite.
        session.postPayload(206, userIds);
    }
}
