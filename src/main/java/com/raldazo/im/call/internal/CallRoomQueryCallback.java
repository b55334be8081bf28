/*
 * Turns one room from the call-room query into a local call session, unless the context already
 * has one for that room. onSuccess copies the owner, extra data and start time from the room onto
 * a new session. It adds every member except the current user, then registers the session with the
 * context. onError only reports the code.
 */
package com.raldazo.im.call.internal;

import callback.ResultCallback;
import callmodel.CallMember;
import com.bumptech.glide.load.resource.bitmap.r_2;
import com.raldazo.im.call.CallConst;
import rtc.CallRoom;

/**
 * Handles the rtc_qry reply for one room found by a room query; status is the room's call status.
 * The reply is the room as the server holds it, and the call is rebuilt from it in the context of
 * the query (owner's target).
 */
public final class CallRoomQueryCallback extends ResultCallback {
    public final CallRoomCallback owner;
    public final CallConst.CallStatus status;

    public CallRoomQueryCallback(CallRoomCallback owner, CallConst.CallStatus status) {
        this.owner = owner;
        this.status = status;
    }

    /** A room the context already has a session for changes nothing. */
    @Override
    public void onSuccess(Object result) {
        // The result must be a CallRoom and owner.target a CallContext; otherwise these casts
        // throw ClassCastException.
        CallRoom room = (CallRoom) result;
        CallContext context = (CallContext) owner.target;
        if (context.findSession(room.roomId) != null) {
            return;
        }
        r_2.Q("Call-Qry", "recover call room " + room.roomId);
        // A room of more than two members (the current user included) is a multi-user call.
        CallSession session = context.createSession(room.roomId, room.members.size() > 2);
        // The status comes from the constructor and is shared by every room this callback handles.
        session.status = status;
        session.currentUserId = context.imContext.userId;
        session.ownerId = room.owner.getUserId();
        session.extra = room.extra;
        session.startTime = room.startTime;
        for (CallMember member : room.members) {
            // For members A, B and current user C, the session keeps A and B, so members never
            // includes the current user here.
            if (!member.userInfo.getUserId().equals(context.imContext.userId)) {
                session.members.add(member);
            }
        }
        context.addSession(session);
    }

    @Override
    public void onError(int code) {
        r_2.E("Call-Qry", cn.jiguang.a.Shorthands.withCode(code, "query call room error, code is "));
    }
}
