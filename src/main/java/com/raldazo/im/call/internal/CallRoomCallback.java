/*
 * Handles two kinds of call-room requests in one callback, chosen by kind. With kind 0 the target
 * is a CallContext, and each room returned by a room query that suits this device gets its own
 * follow-up "rtc_qry" query over the WebSocket. Each query is registered with a
 * CallRoomQueryCallback under its command index. With any other kind the target is a CallSession,
 * which is filled from the first joined room and posted 352, or posted 353 on failure or an empty
 * list.
 */
package com.raldazo.im.call.internal;

import android.text.TextUtils;

import app_messages.Connect;

import com.bumptech.glide.load.resource.bitmap.r_2;
import com.raldazo.im.call.CallConst;
import com.raldazo.im.internal.core.network.ProtoEncoder;
import com.raldazo.im.internal.core.network.WebSocketClient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import callback.ListResultCallback;
import callmodel.CallMember;
import rtc.CallRoom;
import util.DeviceUtils;

public final class CallRoomCallback extends ListResultCallback {
    /**
     * Zero selects room-query handling; every other value selects join handling, and target must
     * match that choice.
     */
    public final int kind;
    /**
     * Cast to CallContext when kind is 0 and to CallSession otherwise, so a mismatched pair throws
     * ClassCastException.
     */
    public final Object target;

    public CallRoomCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onError(int code) {
        // A failed room query only reports the code, while a failed join also posts 353 to the
        // session, the same code used for an empty join result.
        switch (this.kind) {
            case 0:
                r_2.E("Call-Qry", cn.jiguang.a.Shorthands.withCode(code, "query call rooms error, code is "));
                return;
            default:
                r_2.E("Call-Signal", cn.jiguang.a.Shorthands.withCode(code, "join error, code is "));
                ((CallSession) this.target).postCode(353);
        }
    }

    @Override
    public final void onSuccess(List list) {
        switch (this.kind) {
            case 0:
                // The list must actually be an ArrayList; any other List implementation fails this
                // cast.
                ArrayList rooms = (ArrayList) list;
                r_2.Q("Call-Qry", "query call rooms, count is " + rooms.size());
                Iterator it = rooms.iterator();
                while (it.hasNext()) {
                    CallRoom room = (CallRoom) it.next();
                    CallContext callContext = (CallContext) this.target;
                    // Rooms with no deviceId are queried on every device, and other rooms only on
                    // the device whose id matches.
                    if (TextUtils.isEmpty(room.deviceId) || room.deviceId.equals(DeviceUtils.getDeviceId(callContext.imContext.context))) {
                        CallConst.CallStatus callStatus = room.callStatus;
                        WebSocketClient webSocket = callContext.imContext.webSocket;
                        String roomId = room.roomId;
                        CallRoomQueryCallback queryCallback = new CallRoomQueryCallback(this, callStatus);
                        // This query uses the current index, and the counter is replaced before
                        // sending, so the next command reads a different value.
                        Integer index = webSocket.cmdIndex;
                        webSocket.cmdIndex = cn.jiguang.a.Shorthands.plus(1, index);
                        int indexValue = index.intValue();
                        ProtoEncoder encoder = webSocket.encoder;
                        // The same index goes into the message body and is the key for the
                        // callback, which lets the reply be matched to this room's query.
                        Connect.QueryMsgBody msgBody = Connect.QueryMsgBody.newBuilder().setIndex(indexValue).setTopic("rtc_qry").setTargetId(roomId).build();
                        byte[] bytes = cn.jiguang.a.Shorthands.encodeQueryFrame(msgBody, encoder.encodeKey, index, encoder, msgBody);
                        r_2.Q("WS-Send", "query call room");
                        // The callback is registered before the bytes are sent, so a reply that
                        // arrives quickly still finds it.
                        webSocket.commandCallbacks.addCallback(index, queryCallback);
                        webSocket.sendData(bytes);
                    }
                }
                return;
            default:
                ArrayList joinedRooms = (ArrayList) list;
                CallSession callSession = (CallSession) this.target;
                // An empty result counts as a failed join rather than as a success with no room.
                if (!joinedRooms.isEmpty()) {
                    r_2.Q("Call-Signal", "join success");
                    // Only the first room is used; any further rooms in the list are ignored.
                    CallRoom room = (CallRoom) joinedRooms.get(0);
                    callSession.ownerId = room.owner.getUserId();
                    callSession.extra = room.extra;
                    // the current user is not added to the session's member list
                    for (CallMember member : room.members) {
                        if (!member.userInfo.getUserId().equals(callSession.imContext.userId)) {
                            callSession.members.add(member);
                        }
                    }
                    callSession.startTime = room.startTime;
                    // Owner, extra, members and start time are all set before 352 is posted.
                    callSession.postCode(352);
                } else {
                    r_2.E("Call-Signal", "join error, room is null");
                    callSession.postCode(353);
                }
                return;
        }
    }

}
