/*
 * Exercises the call layer under Robolectric: starting outgoing calls, the session registry in
 * CallContext, invite and accept signalling, media teardown, member bookkeeping, and the callbacks
 * and tasks that report call events. setUp wires a fresh IMContext to the WebSocketClient and
 * ImServer, puts the engine into CallMediaHolder, and makes the MethodChannel record each call it
 * sends into dart. Frames the server received are decoded as QueryMsgBody protobufs, and replies
 * are injected with ws.onReply keyed by a frame's index. Each session's state machine runs on its
 * own handler's looper, so codes idles that looper before reading what was handled. Channel events
 * appear in dart only after the main looper is idled.
 */
package com.raldazo.im.call.internal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import app.messaging.CallListener;
import app.statemachine.StateHandler;
import app_messages.Connect.QueryMsgBody;
import app_messages.Rtcroom;
import bridge.CallListenerHolder;
import callmodel.CallMember;
import com.google.android.exoplayer2.TwoSlotHolder;
import com.j.im.jzegocall.CallMediaZegoEngine;
import com.raldazo.im.JIM;
import com.raldazo.im.call.CallConst;
import com.raldazo.im.core.IMContext;
import com.raldazo.im.interfaces.IChatroomManager;
import com.raldazo.im.internal.ProfileManager;
import com.raldazo.im.internal.core.network.ImServer;
import com.raldazo.im.internal.core.network.WebSocketClient;
import com.raldazo.im.model.Conversation;
import com.raldazo.im.model.UserInfo;
import io.flutter.plugin.common.MethodChannel;
import java.lang.reflect.Proxy;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import media.CallMediaHolder;
import model.ConversationCall;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import rtc.CallRoom;

@RunWith(RobolectricTestRunner.class)
public class CallSessionTest {
    IMContext im = new IMContext();
    WebSocketClient ws = new WebSocketClient();
    ImServer server = new ImServer();
    CallMediaZegoEngine engine = new CallMediaZegoEngine();
    /**
     * Flat log of channel calls: each call adds its method name and then its argument, so a call's
     * argument sits at the odd index after its name.
     */
    List<Object> dart = new ArrayList<>();
    MethodChannel channel = new MethodChannel(null, null);
    CallContext ctx;

    @Before public void setUp() {
        im.userId = "me";
        im.webSocket = ws;
        ws.server = server;
        // Both handlers share the main looper, so anything posted through them runs only when a
        // test idles that looper.
        im.handler = im.callbackHandler = new Handler(Looper.getMainLooper());
        im.context = RuntimeEnvironment.getApplication();
        // Code under test reaches the profile store through the JIM singleton, so the singleton is
        // pointed at this test's context and profile manager.
        JIM.getInstance().context = im;
        JIM.getInstance().profileManager = new ProfileManager(im);
        // The engine goes into the first slot and the second slot starts null;
        // quitMediaLeavesTheRoomAndFinishesTheCall sets the second slot to a session and expects
        // quitMedia to clear it.
        CallMediaHolder.manager = new TwoSlotHolder((Object) engine, (Object) null);
        // Replaces the channel's dispatch with a recorder, so no Flutter engine is needed and
        // every outgoing event lands in dart.
        channel.dart = (m, a) -> { dart.add(m); dart.add(a); };
        ctx = new CallContext(im, JIM.getInstance().profileManager);
        // Sessions take their engine type from the context, which
        // outgoingCallIsBuiltRegisteredAndStartsItsMachine checks.
        ctx.engineType = CallInternalConst.CallEngineType.ZEGO;
    }

    static UserInfo user(String id) { UserInfo u = new UserInfo(); u.setUserId(id); return u; }

    static CallMember member(String id) { CallMember m = new CallMember(); m.userInfo = user(id); return m; }

    /** The codes the session's machine has handled so far. */
    static List<Object> codes(CallSession s) {
        // Only works while the session's holder is a StateHandler; it records each code its
        // machine processes.
        StateHandler h = (StateHandler) s.holder;
        // Runs every queued message on the machine's looper first, so the returned list includes
        // codes posted by the calls made just before.
        shadowOf(h.getLooper()).idle();
        // Returns a copy, so later processing does not change a list a test already holds.
        return new ArrayList<>(h.records.entries);
    }

    /**
     * Replaces the session's listeners with one holder under key "k" that targets the recording
     * channel, so session events reach dart.
     */
    CallListenerHolder listen(CallSession s) {
        CallListenerHolder holder = new CallListenerHolder();
        holder.callId = s.callId;
        holder.target = channel;
        s.listeners = new ConcurrentHashMap<>(Map.of("k", holder));
        return holder;
    }

    @Test public void outgoingCallIsBuiltRegisteredAndStartsItsMachine() {
        UserInfo u1 = user("u1");
        // A stored profile for u1 is expected to be reused as the same object, while u2 has no
        // profile and gets a new UserInfo carrying only its id.
        JIM.getInstance().profileManager.store.users.put("u1", u1);
        CallSession s = ctx.startOutgoingCall(Arrays.asList("u1", "u2"), true, CallConst.CallMediaType.VIDEO, null, "x");
        // Starting a call makes the context the socket's call signal listener.
        assertSame(ctx, ws.callSignalListener);
        // The generated call id is 32 lowercase hex characters.
        assertTrue(s.callId.matches("[0-9a-f]{32}"));
        assertEquals(CallConst.CallStatus.OUTGOING, s.status);
        assertEquals("me", s.currentUserId);
        assertEquals("x", s.extra);
        assertTrue(s.multiCall);
        assertEquals(CallInternalConst.CallEngineType.ZEGO, s.engineType);
        // A video call asks the engine to enable the camera; the later voice call adds
        // "enableCamera false" as the second request.
        assertEquals(List.of("enableCamera true"), engine.requests);
        CallMember m1 = (CallMember) s.members.get(0), m2 = (CallMember) s.members.get(1);
        assertSame(u1, m1.userInfo);
        assertEquals("u2", m2.userInfo.getUserId());
        // Each invited member starts as INCOMING and refers back to the local user "me".
        assertEquals(CallConst.CallStatus.INCOMING, m2.status);
        assertEquals("me", m2.localUser.getUserId());
        assertSame(s, ctx.findSession(s.callId));
        // The new session's machine has handled code 101, and the state on top of its stack is
        // callingState.
        assertTrue(codes(s).contains(101));
        StateHandler h = (StateHandler) s.holder;
        assertSame(s.callingState, h.stack[h.topIndex].state);
        // one call at a time; no ids, no call
        assertNull(ctx.startOutgoingCall(List.of("u3"), false, CallConst.CallMediaType.VOICE, null, null));
        // Once the first session is removed, a new call can start; an empty or null id list still
        // returns null.
        s.removeFromContext();
        assertNull(ctx.startOutgoingCall(List.of(), false, CallConst.CallMediaType.VOICE, null, null));
        assertNull(ctx.startOutgoingCall(null, false, CallConst.CallMediaType.VOICE, null, null));
        assertNotNull(ctx.startOutgoingCall(List.of("u3"), false, CallConst.CallMediaType.VOICE, null, null));
        assertEquals("enableCamera false", engine.requests.get(1));
    }

    @Test public void outgoingCallInvitesItsMembersAndFollowsTheReplies() throws Exception {
        CallSession s = ctx.startOutgoingCall(Arrays.asList("u1", "u2"), true, CallConst.CallMediaType.VOICE, null, null);
        listen(s);
        codes(s);
        // The first frame is the invite sent by the machine; its index is the key the reply must
        // carry.
        QueryMsgBody q = QueryMsgBody.parseFrom(server.frames.get(0));
        assertEquals("rtc_invite", q.getTopic());
        assertEquals(List.of("u1", "u2"), Rtcroom.RtcInviteReq.parseFrom(q.getData()).getTargetIdsList());
        // Code 0 with the pair (server id, call id) is a successful reply, after which every
        // member is CONNECTING.
        ws.onReply(q.getIndex(), 0, new String[]{"srv", s.callId});
        codes(s);
        for (Object m : s.members) {
            assertEquals(CallConst.CallStatus.CONNECTING, ((CallMember) m).status);
        }
        // The second invite takes the next index; answering it with the nonzero code 5 sends
        // onErrorOccur with error code 21101, then onCallFinish, and drops the session from the
        // registry.
        s.sendInvite(List.of("u3"));
        ws.onReply(q.getIndex() + 1, 5, null);
        codes(s);
        // Channel events are posted to the main looper, so it must be idled after the machine's
        // looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("onErrorOccur", Map.of("callId", s.callId, "errorCode", 21101), "onCallFinish"), dart.subList(0, 3));
        assertNull(ctx.findSession(s.callId));
    }

    @Test public void sessionRegistryFindsOnlyAddedSessions() {
        // createSession links the session to this context and the IMContext but does not register
        // it; only addSession does.
        CallSession s = ctx.createSession("c1", false);
        assertSame(ctx, s.context);
        assertSame(im, s.imContext);
        assertNull(ctx.findSession("c1"));
        CallSession noId = ctx.createSession("n", false);
        // A session with a null id can be stored, yet findSession returns null for both null and
        // "".
        noId.callId = null;
        ctx.addSession(noId);
        ctx.addSession(s);
        assertSame(s, ctx.findSession("c1"));
        assertNull(ctx.findSession(null));
        assertNull(ctx.findSession(""));
        s.removeFromContext();
        assertNull(ctx.findSession("c1"));
        // Removing s leaves only the id-less session in the list.
        assertEquals(List.of(noId), ctx.sessions);
    }

    @Test public void acceptIsSentAndItsReplyReachesTheMachine() throws Exception {
        CallSession s = ctx.createSession("c1", false);
        // With the counter at 5, the accept frame takes index 5 and the counter moves to 6.
        ws.cmdIndex = 5;
        s.sendAccept();
        assertEquals(6, ws.cmdIndex.intValue());
        QueryMsgBody q = QueryMsgBody.parseFrom(server.frames.get(0));
        assertEquals(5, q.getIndex());
        assertEquals("rtc_accept", q.getTopic());
        assertEquals("c1", q.getTargetId());
        // A successful reply stores the first string of the pair as serverCallId.
        ws.onReply(5, 0, new String[]{"srv", "c1"});
        assertEquals("srv", s.serverCallId);
        // The second accept uses index 6, and its failure with code 9 makes the machine handle 204
        // after the 203 from the earlier success.
        s.sendAccept();
        ws.onReply(6, 9, null);
        List<Object> codes = codes(s);
        assertTrue(codes.indexOf(203) >= 0 && codes.indexOf(203) < codes.indexOf(204));
    }

    @Test public void inviteCarriesTheCallAndItsReplyReachesTheMachine() throws Exception {
        // A multi-call with a group conversation is sent as room type OneMore, with VIDEO encoded
        // as media type 1, the unset extra as an empty ext, and the group attached with channel
        // type value 2.
        CallSession s = ctx.createSession("c2", true);
        s.mediaType = CallConst.CallMediaType.VIDEO;
        s.conversation = new Conversation(Conversation.ConversationType.GROUP, "g1");
        List<String> ids = List.of("u1", "u2");
        s.sendInvite(ids);
        QueryMsgBody q = QueryMsgBody.parseFrom(server.frames.get(0));
        assertEquals("rtc_invite", q.getTopic());
        assertEquals("c2", q.getTargetId());
        Rtcroom.RtcInviteReq r = Rtcroom.RtcInviteReq.parseFrom(q.getData());
        assertEquals(Rtcroom.RtcRoomType.OneMore, r.getRoomType());
        assertEquals(ids, r.getTargetIdsList());
        assertEquals("c2", r.getRoomId());
        assertEquals(1, r.getRtcMediaTypeValue());
        assertEquals("", r.getExt());
        assertEquals("g1", r.getAttachedConver().getTargetId());
        assertEquals(2, r.getAttachedConver().getChannelTypeValue());
        // This socket is new, so the first frame took index 0; the reply's second string does not
        // match the call id, yet serverCallId is still set and the machine handles 206.
        ws.onReply(0, 0, new String[]{"srv2", "x"});
        assertEquals("srv2", s.serverCallId);
        assertTrue(codes(s).contains(206));

        // A single call is sent as OneOne with its extra as ext, and with no conversation set
        // nothing is attached.
        CallSession one = ctx.createSession("c3", false);
        one.mediaType = CallConst.CallMediaType.VOICE;
        one.extra = "e";
        one.sendInvite(ids);
        r = Rtcroom.RtcInviteReq.parseFrom(QueryMsgBody.parseFrom(server.frames.get(1)).getData());
        assertEquals(Rtcroom.RtcRoomType.OneOne, r.getRoomType());
        assertEquals("e", r.getExt());
        assertFalse(r.hasAttachedConver());
        // A failed reply, code 3 on index 1, makes this session's machine handle 201.
        ws.onReply(1, 3, null);
        assertTrue(codes(one).contains(201));
    }

    @Test public void quitMediaLeavesTheRoomAndFinishesTheCall() {
        CallSession s = ctx.createSession("c4", false);
        ctx.addSession(s);
        listen(s);
        s.finishReason = CallConst.CallFinishReason.HANGUP;
        // The session occupies the second media slot until quitMedia clears it.
        CallMediaHolder.manager.secondary = s;
        codes(s);
        // quitMedia asks the engine to stop the preview and then leave the room named by the call
        // id, and it sets endedState as the machine's destination.
        s.quitMedia();
        assertEquals(List.of("stopPreview", "leaveRoom c4"), engine.requests);
        assertNull(CallMediaHolder.manager.secondary);
        assertSame(s.endedState, ((StateHandler) s.holder).destState);
        // The session stays registered until the main looper runs; then it is removed, and
        // onCallFinish reports HANGUP as reason 0.
        assertSame(s, ctx.findSession("c4"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("onCallFinish", Map.of("callId", "c4", "finishReason", 0)), dart);
        assertNull(ctx.findSession("c4"));
        dart.clear();
        // CallEventTask kind 0 sends onCallConnect with just the call id, and notifyError with
        // INVALID_PARAMETER sends error code 21003.
        new CallEventTask(s, 0).run();
        s.notifyError(CallConst.CallErrorCode.INVALID_PARAMETER);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("onCallConnect", "c4", "onErrorOccur", Map.of("callId", "c4", "errorCode", 21003)), dart);
    }

    @Test public void memberBookkeeping() {
        CallSession s = ctx.createSession("c5", true);
        CallMember a = member("u1"), b = member("u2"), c = member("u1"), none = new CallMember();
        // The member with no userInfo comes first, so it shows that removeMember passes over it
        // without failing.
        s.members.addAll(List.of(none, a, b, c));
        // Only the first member with id u1 is removed; the later c, also u1, stays.
        s.removeMember("u1");
        assertEquals(List.of(none, b, c), s.members);
        s.members.remove(none);
        // After the id-less member is taken out, only c matches u1, so c becomes CONNECTING and b
        // keeps its null status.
        s.markConnecting("u1");
        assertEquals(CallConst.CallStatus.CONNECTING, c.status);
        assertNull(b.status);
    }

    @Test public void joinReplyFillsTheSessionOrFails() {
        CallSession s = ctx.createSession("c6", true);
        CallRoom room = new CallRoom();
        room.owner = user("u0");
        room.extra = "ex";
        room.startTime = 42;
        room.members.addAll(List.of(member("me"), member("u1")));
        // A join reply with a room copies its owner, extra and start time, and keeps every member
        // except the current user "me".
        new CallRoomCallback(s, 1).onSuccess(new ArrayList<>(List.of(room)));
        assertEquals("u0", s.ownerId);
        assertEquals("ex", s.extra);
        assertEquals(42, s.startTime);
        assertEquals(List.of(room.members.get(1)), s.members);
        // An empty reply and an error both make the machine handle 353, after the 352 from the
        // room reply; a connect time is also set.
        new CallRoomCallback(s, 1).onSuccess(new ArrayList<>());
        new CallRoomCallback(s, 1).onError(5);
        List<Object> codes = codes(s);
        assertEquals(List.of(352, 353, 353), codes.subList(codes.indexOf(352), codes.size()));
        assertTrue(s.connectTime > 0);
    }

    @Test public void roomQueryAsksForThisDevicesRoomsAndRecoversThem() throws Exception {
        CallRoom mine = new CallRoom(), here = new CallRoom(), other = new CallRoom();
        mine.deviceId = "";
        mine.roomId = "r1";
        mine.callStatus = CallConst.CallStatus.INCOMING;
        here.deviceId = app.util.IoUtils.getDeviceUuid(im.context);
        here.roomId = "r3";
        other.deviceId = "other";
        other.roomId = "r2";
        // Rooms are queried in list order: r1, then r3 with this device's uuid; r2 from device
        // "other" gets no rtc_qry frame, so two frames are sent.
        new CallRoomCallback(ctx, 0).onSuccess(new ArrayList<>(List.of(mine, other, here)));
        assertEquals(2, server.frames.size());
        QueryMsgBody q = QueryMsgBody.parseFrom(server.frames.get(0));
        assertEquals("rtc_qry", q.getTopic());
        assertEquals("r1", q.getTargetId());
        assertEquals("r3", QueryMsgBody.parseFrom(server.frames.get(1)).getTargetId());
        CallRoom reply = new CallRoom();
        reply.roomId = "r1";
        reply.owner = user("u0");
        reply.members.addAll(List.of(member("me"), member("u1"), member("u2")));
        // The reply to the first query creates and registers session r1. It takes its INCOMING
        // status from the earlier room, is marked multi-call, takes the owner id, and keeps every
        // member except "me".
        ws.onReply(q.getIndex(), 0, reply);
        CallSession s = ctx.findSession("r1");
        assertEquals(CallConst.CallStatus.INCOMING, s.status);
        assertTrue(s.multiCall);
        assertEquals("u0", s.ownerId);
        assertEquals(reply.members.subList(1, 3), s.members);
        // Handling the same room reply again does not add a second session.
        new CallRoomQueryCallback(new CallRoomCallback(ctx, 0), null).onSuccess(reply);
        assertEquals(1, ctx.sessions.size());
    }

    @Test public void conversationCallResultAndEarlyErrorsReachTheListener() {
        List<Object> got = new ArrayList<>();
        CallListener l = new CallListener() {
            public void onSuccess(ConversationCall call) { got.add(call); }
            public void onError(int code) { got.add(code); }
        };
        ConversationCall call = new ConversationCall();
        GetConvCallCallback cb = new GetConvCallCallback(ctx, l);
        // Both results are posted to the main looper, so the listener hears nothing until the
        // looper is idled.
        cb.onSuccess(call);
        cb.onError(7);
        assertTrue(got.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // OnErrorRunnable runs at once; kind 0 gives 21003 and kind 1 gives 21005.
        new OnErrorRunnable(l, 0).run();
        new OnErrorRunnable(l, 1).run();
        assertEquals(List.of(call, 7, 21003, 21005), got);
    }

    @Test public void signalResultsAreLogged() {
        // Types 0 and 1 log hangup and call connected results under "Call-Signal", and type 2 logs
        // the push token result under "CON-Push". Each error carries its code, type + 40, so 40 to
        // 42.
        for (int type = 0; type < 3; type++) {
            new SignalCallback(type).onSuccess();
            new SignalCallback(type).onError(type + 40);
        }
        List<String> call = new ArrayList<>(), push = new ArrayList<>();
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("Call-Signal")) call.add(i.type + i.msg);
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("CON-Push")) push.add(i.type + i.msg);
        // The leading digit is the Android log priority: successes are INFO (4), signal errors
        // ERROR (6), and the push token error WARN (5).
        assertEquals(List.of("4send hangup success", "6send hangup error, code is 40",
                "4call connected success", "6call connected error, code is 41"), call);
        assertEquals(List.of("4registerPushToken success", "5registerPushToken error, errorCode is 42"), push);
    }

    @Test public void listenerTasksSendTheirEvents() {
        CallSession s = ctx.createSession("c7", false);
        listen(s);
        // The listener tasks take a map entry whose value is the CallListenerHolder registered by
        // listen.
        Map.Entry e = (Map.Entry) s.listeners.entrySet().iterator().next();
        List<String> ids = List.of("u1");
        // UserDeviceTask kind 0 reports the microphone and kind 1 the camera; UsersConnectTask
        // kind 0 is connect and kind 1 is leave. UserEventTask kind 0 sends onUsersLeave with the
        // id wrapped in a one-item list, and kind 1 sends first-frame render.
        new UserDeviceTask(e, "u1", true, 0).run();
        new UserDeviceTask(e, "u2", false, 1).run();
        new UsersConnectTask(e, ids, 0).run();
        new UsersConnectTask(e, ids, 1).run();
        new UserEventTask(e, "u3", 0).run();
        new UserEventTask(e, "u4", 1).run();
        assertEquals(List.of(
                "onUserMicrophoneChange", Map.of("callId", "c7", "userId", "u1", "enable", true),
                "onUserCameraChange", Map.of("callId", "c7", "userId", "u2", "enable", false),
                "onUsersConnect", Map.of("callId", "c7", "userIdList", ids),
                "onUsersLeave", Map.of("callId", "c7", "userIdList", ids),
                "onUsersLeave", Map.of("callId", "c7", "userIdList", List.of("u3")),
                "onVideoFirstFrameRender", Map.of("callId", "c7", "userId", "u4")), dart);
        // Index 5 is the argument of onUsersConnect; the same list object the test passed in
        // reaches the channel.
        assertSame(ids, ((Map) dart.get(5)).get("userIdList"));
        List<String> rooms = new ArrayList<>();
        // The chatroom listener is a proxy that records each method name with its first argument.
        Object room = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{IChatroomManager.IChatroomListener.class},
                (p, m, a) -> rooms.add(m.getName() + " " + a[0]));
        // When the entry holds a chatroom listener, kinds 2 to 6 map to destroy, kick, quit, join
        // and quit, each given the room id.
        for (int kind = 2; kind < 7; kind++) {
            new UserEventTask(new AbstractMap.SimpleEntry<>("k", room), "r" + kind, kind).run();
        }
        assertEquals(List.of("onChatroomDestroy r2", "onChatroomKick r3", "onChatroomQuit r4",
                "onChatroomJoin r5", "onChatroomQuit r6"), rooms);
    }
}
