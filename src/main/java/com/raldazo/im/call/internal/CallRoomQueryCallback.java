package com.raldazo.im.call.internal;

import callback.ResultCallback;
import com.bumptech.glide.load.resource.bitmap.r_2;
import com.raldazo.im.call.CallConst;

/**
 * Handles the rtc_qry reply for one room found by a room query; status is the room's call status.
 */
public final class CallRoomQueryCallback extends ResultCallback {
    public final CallRoomCallback owner;
    public final CallConst.CallStatus status;

    public CallRoomQueryCallback(CallRoomCallback owner, CallConst.CallStatus status) {
        this.owner = owner;
        this.status = status;
    }

    @Override
    public void onSuccess(Object result) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onError(int code) {
        r_2.E("Call-Qry", cn.jiguang.a.b_2.g(code, "query call room error, code is "));
    }
}
