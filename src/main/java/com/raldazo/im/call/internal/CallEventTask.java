/*
 * A Runnable posted to the IM handler that delivers one session-wide event to every registered
 * listener holder. Type 0 calls onCallConnect on each holder. Type 1 and any other value both
 * finish each holder with the session's finishReason and then drop the session from its
 * CallContext.
 */
package com.raldazo.im.call.internal;

import bridge.CallListenerHolder;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class CallEventTask implements Runnable {
    public final int type;
    public final CallSession session;

    public CallEventTask(CallSession session, int type) {
        this.type = type;
        this.session = session;
    }

    @Override
    public void run() {
        switch (this.type) {
            case 0: {
                ConcurrentHashMap listeners = this.session.listeners;
                // With a null listener map, type 0 does nothing at all.
                if (listeners != null) {
                    for (Map.Entry entry : (Set<Map.Entry>) listeners.entrySet()) {
                        CallListenerHolder holder = (CallListenerHolder) entry.getValue();
                        // The holder's own callId is passed, not the session's.
                        holder.target.invokeMethod("onCallConnect", holder.callId);
                    }
                }
                return;
            }
            case 1: {
                CallSession session = this.session;
                ConcurrentHashMap listeners = session.listeners;
                if (listeners != null) {
                    for (Map.Entry entry : (Set<Map.Entry>) listeners.entrySet()) {
                        ((CallListenerHolder) entry.getValue()).finish(session.finishReason);
                    }
                }
                // Removal comes after notification, so the session can still be found while
                // holders are being finished. With a null listener map the session is still
                // removed.
                session.removeFromContext();
                return;
            }
            default: {
                CallSession session = this.session;
                ConcurrentHashMap listeners = session.listeners;
                if (listeners != null) {
                    for (Map.Entry entry : (Set<Map.Entry>) listeners.entrySet()) {
                        ((CallListenerHolder) entry.getValue()).finish(session.finishReason);
                    }
                }
                session.removeFromContext();
                return;
            }
        }
    }
}
