/*
 * Handles messages for one state of a CallSession and picks its behaviour by kind. Only kinds 2
 * and 3 handle any code, so kinds 1 and 0 return false for every message. Moves to another state
 * are requested by setting destState on the session's holder. Failure replies notify listeners and
 * then quit media through fail.
 */
package com.raldazo.im.call.internal;

import android.os.Message;

import app.statemachine.StateHandler;
import callmodel.CallMember;
import com.google.android.gms.internal.mlkit_vision_barcode.z6;
import com.raldazo.im.call.CallConst;

import java.util.ArrayList;
import java.util.List;

/**
 * Call-session state; kind picks which one (3 root, 2 calling, 1 accepted, 0 ended). The calling
 * state sends the invite (101) and follows its reply (206, 201). The root state takes the codes
 * that may come in any state: accept (203, 204) and join (352, 353).
 */
public final class SessionState extends z6 {
    public final int kind;

    public SessionState(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean processMessage(Message msg) {
        // Every state is attached to a CallSession, so machine is cast to one.
        CallSession session = (CallSession) machine;
        switch (kind) {
            case 2:
                switch (msg.what) {
                    case 101:
                        // Builds the invite list from members in order; members A and B give [A,
                        // B].
                        List userIds = new ArrayList();
                        for (Object member : session.members) {
                            userIds.add(((CallMember) member).userInfo.getUserId());
                        }
                        session.sendInvite(userIds);
                        return true;
                    case 206:
                        // msg.obj must be a list of user id strings. Each listed user is marked
                        // connecting, and an empty list changes nothing.
                        for (Object userId : (List) msg.obj) {
                            session.markConnecting((String) userId);
                        }
                        return true;
                    case 201:
                        fail(session, CallConst.CallErrorCode.INVITE_FAIL);
                        return true;
                    default:
                        return false;
                }
            case 3:
                switch (msg.what) {
                    case 203:
                        ((StateHandler) session.holder).destState = session.acceptedState;
                        return true;
                    case 352:
                        ((StateHandler) session.holder).destState = session.connectedState;
                        return true;
                    case 204:
                        fail(session, CallConst.CallErrorCode.ACCEPT_FAIL);
                        return true;
                    case 353:
                        fail(session, CallConst.CallErrorCode.JOIN_FAIL);
                        return true;
                    default:
                        return false;
                }
            default:
                return false;
        }
    }

    /** Tells the listeners, then ends the call. */
    private static void fail(CallSession session, CallConst.CallErrorCode errorCode) {
        session.notifyError(errorCode);
        session.quitMedia();
    }
}
