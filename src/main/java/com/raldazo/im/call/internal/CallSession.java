/*
 * A named worker that is also a call state machine. The constructor builds six states under one
 * root and starts in callingState, and the callbacks and CallContext drive it by posting codes. It
 * carries the per-call data, the invited members and the listener map that the event tasks read.
 * sendInvite and sendAccept build query frames for the connection and register InviteCallback or
 * AcceptCallback under the frame's command index; those callbacks write serverCallId and post
 * codes back here. quitMedia forces the ended state, releases media and posts the finishing
 * CallEventTask.
 */
package com.raldazo.im.call.internal;

import app_messages.Connect;
import app_messages.Rtcroom;

import callmodel.CallMember;
import callstate.MediaState;
import com.bumptech.glide.load.resource.bitmap.r_2;
import com.google.android.exoplayer2.TwoSlotHolder;
import com.j.im.jzegocall.CallMediaZegoEngine;
import com.raldazo.im.call.CallConst;
import com.google.android.gms.internal.mlkit_vision_barcode.z6;
import com.raldazo.im.internal.core.network.ProtoEncoder;
import com.raldazo.im.internal.core.network.WebSocketClient;
import com.raldazo.im.model.Conversation;
import com.raldazo.im.model.UserInfo;
import app.statemachine.StateHandler;
import com.raldazo.im.core.IMContext;
import media.CallMediaHolder;
import app.tracing.WorkerBase;
import app.dispatch.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CallSession extends WorkerBase {
    public IMContext imContext;
    public CallInternalConst.CallEngineType engineType;
    public CallContext context;
    /**
     * Its values are read as CallListenerHolder by the event tasks. The map may be null, and every
     * reader here checks for that.
     */
    public ConcurrentHashMap listeners;
    public String serverCallId;
    public String ownerId;
    public String callId;
    public boolean multiCall;
    public CallConst.CallMediaType mediaType;
    public CallConst.CallStatus status;
    public long startTime;
    public long connectTime;
    public long finishTime;
    public String currentUserId;
    public String tag;
    public String extra;
    public Conversation conversation;
    public CallConst.CallFinishReason finishReason;
    /**
     * Holds CallMember objects that markConnecting and removeMember look up by user id.
     */
    public final ArrayList members = new ArrayList<>();
    public final HashMap attributes = new HashMap<>();
    public final SessionState callingState;
    public final MediaState connectedState;
    public final MediaState ringingState;
    public final SessionState acceptedState;
    public final MediaState hangupState;
    public final SessionState endedState;

    public CallSession(String name) {
        super(name);
        z6 rootState = new SessionState(3);
        rootState.setMachine(this);
        this.callingState = new SessionState(2);
        this.callingState.setMachine(this);
        this.connectedState = new MediaState(2);
        this.connectedState.setMachine(this);
        this.ringingState = new MediaState(1);
        this.ringingState.setMachine(this);
        this.acceptedState = new SessionState(1);
        this.acceptedState.setMachine(this);
        this.hangupState = new MediaState(0);
        this.hangupState.setMachine(this);
        this.endedState = new SessionState(0);
        this.endedState.setMachine(this);
        // every state hangs under the root state
        this.submit(rootState, null);
        // The root goes in first with no parent, because every later submit names it as the
        // parent.
        this.submit(this.callingState, rootState);
        this.submit(this.connectedState, rootState);
        this.submit(this.ringingState, rootState);
        this.submit(this.acceptedState, rootState);
        this.submit(this.hangupState, rootState);
        this.submit(this.endedState, rootState);
        ((StateHandler) holder).initialKey = this.callingState;
        // The index is rebuilt only after all states are submitted and the initial state is set.
        this.rebuildIndex();
    }

    /**
     * Takes the same lock that CallContext uses in addSession and findSession. A session with no
     * context is left alone.
     */
    public final void removeFromContext() {
        CallContext context = this.context;
        if (context != null) {
            synchronized (context) {
                context.sessions.remove(this);
            }
        }
    }

    /**
     * Posts one ResultNotifier per listener entry to the IM handler rather than calling listeners
     * directly. Nothing is posted when the map is null.
     */
    public final void notifyError(CallConst.CallErrorCode errorCode) {
        ConcurrentHashMap listeners = this.listeners;
        if (listeners != null) {
            Iterator iterator = listeners.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                this.imContext.handler.post(new androidx.profileinstaller.ResultNotifier(8, entry, errorCode));
            }
        }
    }

    /**
     * Updates every member whose id matches, unlike removeMember, which stops at the first match.
     */
    public final void markConnecting(String userId) {
        Iterator iterator = this.members.iterator();
        while (iterator.hasNext()) {
            CallMember member = (CallMember) iterator.next();
            if (member.userInfo.getUserId().equals(userId)) {
                member.status = CallConst.CallStatus.CONNECTING;
            }
        }
    }

    public final void removeMember(String userId) {
        Iterator iterator = this.members.iterator();
        while (iterator.hasNext()) {
            CallMember member = (CallMember) iterator.next();
            UserInfo info = member.userInfo;
            // Members that lack userInfo or an id are skipped.
            if (info != null && info.getUserId() != null && member.userInfo.getUserId().equals(userId)) {
                this.members.remove(member);
                // Stopping right after the removal avoids calling next() on an iterator whose list
                // just changed, which would throw ConcurrentModificationException. As a result,
                // only the first match is removed.
                break;
            }
        }
    }

    /**
     * <p>
     * This method requests a call accept
     * </p>
     */
    public final void sendAccept() {
        WebSocketClient webSocket = this.imContext.webSocket;
        String callId = this.callId;
        AcceptCallback callback = new AcceptCallback(this);
        // The index read here, before cmdIndex is replaced, is the one that tags the frame and
        // keys AcceptCallback, so the reply carrying it is routed back to this session.
        Integer index = webSocket.cmdIndex;
        webSocket.cmdIndex = cn.jiguang.a.Shorthands.plus(1, index);
        int indexValue = index.intValue();
        ProtoEncoder encoder = webSocket.encoder;
        // The target is the locally generated callId, not serverCallId.
        Connect.QueryMsgBody msgBody = Connect.QueryMsgBody.newBuilder().setIndex(indexValue).setTopic("rtc_accept").setTargetId(callId).build();
        byte[] bytes = cn.jiguang.a.Shorthands.encodeQueryFrame(msgBody, encoder.encodeKey, index, encoder, msgBody);
        r_2.Q("WS-Send", Utils.concatStrings("call accept, callId is ", callId));
        // The callback is registered before the bytes go out, so a reply cannot arrive before its
        // handler exists.
        webSocket.commandCallbacks.addCallback(index, callback);
        webSocket.sendData(bytes);
    }

    /**
     * members holds the target user ids. The same list goes to InviteCallback, so a success can
     * report who was invited.
     */
    public final void sendInvite(List members) {
        WebSocketClient webSocket = this.imContext.webSocket;
        String callId = this.callId;
        boolean multiCall = this.multiCall;
        CallConst.CallMediaType mediaType = this.mediaType;
        Conversation conversation = this.conversation;
        int engineType = this.engineType.getValue();
        String extra = this.extra;
        InviteCallback callback = new InviteCallback(this, members);
        Integer index = webSocket.cmdIndex;
        webSocket.cmdIndex = cn.jiguang.a.Shorthands.plus(1, index);
        int indexValue = index.intValue();
        ProtoEncoder encoder = webSocket.encoder;
        Rtcroom.RtcInviteReq.Builder body = Rtcroom.RtcInviteReq.newBuilder();
        if (multiCall) {
            body.setRoomType(Rtcroom.RtcRoomType.OneMore);
        } else {
            body.setRoomType(Rtcroom.RtcRoomType.OneOne);
        }
        body.addAllTargetIds(members);
        body.setRoomId(callId);
        body.setRtcChannelValue(engineType);
        body.setRtcMediaTypeValue(mediaType.getValue());
        // Protobuf builders reject null strings, so a missing extra is sent as an empty string.
        if (extra == null) {
            extra = "";
        }
        body.setExt(extra);
        // The conversation block is attached only when a conversation is set.
        if (conversation != null) {
            Rtcroom.ConverIndex.Builder converIndex = Rtcroom.ConverIndex.newBuilder();
            converIndex.setTargetId(conversation.getConversationId());
            converIndex.setChannelTypeValue(conversation.getConversationType().getValue());
            converIndex.setSubChannel(conversation.getSubChannel());
            body.setAttachedConver(converIndex);
        }
        Rtcroom.RtcInviteReq req = body.build();
        // Uses the same frame shape as sendAccept, but with topic rtc_invite and the serialized
        // request as data.
        Connect.QueryMsgBody msgBody = cn.jiguang.a.Shorthands.queryFrame(indexValue, "rtc_invite", callId).setData(req.toByteString()).build();
        byte[] bytes = cn.jiguang.a.Shorthands.encodeQueryFrame(msgBody, encoder.encodeKey, index, encoder, msgBody);
        r_2.Q("WS-Send", "call invite, callId is " + callId + ", isMultiCall is " + multiCall);
        webSocket.commandCallbacks.addCallback(index, callback);
        webSocket.sendData(bytes);
    }

    /**
     * Points the machine's destination at the ended state before tearing down media. It then posts
     * CallEventTask type 1, so listeners are finished and the session is removed on the handler
     * thread rather than here.
     */
    public final void quitMedia() {
        ((StateHandler) holder).destState = this.endedState;
        r_2.Q("Call-Media", "media quit");
        TwoSlotHolder media = CallMediaHolder.manager;
        ((CallMediaZegoEngine) media.primary).stopPreview();
        // The media holder's secondary slot is cleared between stopping the preview and leaving
        // the room keyed by callId.
        media.secondary = null;
        ((CallMediaZegoEngine) media.primary).leaveRoom(this.callId);
        this.imContext.handler.post(new CallEventTask(this, 1));
    }
}
