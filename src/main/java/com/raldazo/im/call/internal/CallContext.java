/*
 * Keeps the list of call sessions, builds outgoing calls, and registers itself as the connection's
 * call-signal listener when constructed. startOutgoingCall refuses when any session is already
 * listed, creates one through createSession, adds a CallMember for each invited id, posts code 101
 * and only then lists the session. findSession searches that list, and
 * CallSession.removeFromContext takes sessions out of it. Reads and writes of the list, here and
 * in CallSession.removeFromContext, synchronize on this context object.
 */
package com.raldazo.im.call.internal;

import callmodel.CallMember;
import callsignal.CallSignalListener;
import com.j.im.jzegocall.CallMediaZegoEngine;
import com.raldazo.im.JIM;
import com.raldazo.im.call.CallConst;
import com.raldazo.im.internal.ProfileManager;
import com.raldazo.im.model.Conversation;
import com.raldazo.im.model.UserInfo;
import com.raldazo.im.core.IMContext;
import media.CallMediaHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class CallContext implements CallSignalListener {
    public CallInternalConst.CallEngineType engineType;
    public final ConcurrentHashMap pendingSessions = new ConcurrentHashMap<>();
    public final ConcurrentHashMap activeSessions = new ConcurrentHashMap<>();
    public final ArrayList<CallSession> sessions = new ArrayList<>();
    public final IMContext imContext;
    public final ProfileManager profileManager;

    public CallContext(IMContext imContext, ProfileManager profileManager) {
        this.imContext = imContext;
        this.profileManager = profileManager;
        // receive call signals from the connection
        imContext.webSocket.callSignalListener = this;
    }

    public final void addSession(CallSession session) {
        synchronized (this) {
            this.sessions.add(session);
        }
    }

    public final CallSession createSession(String callId, boolean isMultiCall) {
        CallSession session = new CallSession(callId);
        session.callId = callId;
        session.multiCall = isMultiCall;
        // The engine type is copied at creation, so a later change to engineType affects only
        // sessions created after it.
        session.engineType = engineType;
        session.startTime = System.currentTimeMillis();
        session.imContext = imContext;
        session.context = this;
        return session;
    }

    public final CallSession findSession(String callId) {
        // Returns the first listed session whose callId equals the argument. It returns null for a
        // null or empty id or when nothing matches, and sessions whose callId is null are skipped.
        if (callId == null || callId.isEmpty()) {
            return null;
        }
        synchronized (this) {
            Iterator iterator = this.sessions.iterator();
            String sessionId;
            CallSession session;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }
                session = (CallSession) iterator.next();
                sessionId = session.callId;
            } while (sessionId == null || !sessionId.equals(callId));
            return session;
        }
    }

    /**
     * Returns null without creating anything when a session already exists or when userIds is null
     * or empty.
     */
    public final CallSession startOutgoingCall(List userIds, boolean isMultiCall, CallConst.CallMediaType mediaType, Conversation conversation, String extra) {
        // only one call at a time
        synchronized (this) {
            if (!this.sessions.isEmpty()) {
                return null;
            }
        }
        if (userIds == null || userIds.isEmpty()) {
            return null;
        }
        // The id is a random UUID with its four hyphens removed, which leaves 32 hex characters.
        CallSession session = this.createSession(UUID.randomUUID().toString().replace("-", ""), isMultiCall);
        session.status = CallConst.CallStatus.OUTGOING;
        session.currentUserId = JIM.getInstance().getCurrentUserId();
        session.mediaType = mediaType;
        session.extra = extra;
        session.conversation = conversation;
        ((CallMediaZegoEngine) CallMediaHolder.manager.primary).enableCamera(mediaType == CallConst.CallMediaType.VIDEO);
        Iterator iterator = userIds.iterator();
        while (iterator.hasNext()) {
            CallMember member = new CallMember();
            String userId = (String) iterator.next();
            // An id with no known profile still gets a member, carrying a bare UserInfo that holds
            // just that id.
            UserInfo userInfo = JIM.getInstance().getUserInfoManager().getUserInfo(userId);
            if (userInfo == null) {
                userInfo = new UserInfo();
                userInfo.setUserId(userId);
            }
            member.userInfo = userInfo;
            // Invited members start as INCOMING; CallSession.markConnecting later moves matching
            // members to CONNECTING.
            member.status = CallConst.CallStatus.INCOMING;
            member.joinTime = System.currentTimeMillis();
            String currentUserId = this.imContext.userId;
            // The local user's info is looked up again for every invited member, with the same
            // fallback to a bare UserInfo.
            UserInfo localUser = JIM.getInstance().getUserInfoManager().getUserInfo(currentUserId);
            if (localUser == null) {
                localUser = new UserInfo();
                localUser.setUserId(currentUserId);
            }
            member.localUser = localUser;
            session.members.add(member);
        }
        // Code 101 is posted before the session is listed, so findSession cannot return it until
        // postCode has returned.
        session.postCode(101);
        this.addSession(session);
        return session;
    }
}
