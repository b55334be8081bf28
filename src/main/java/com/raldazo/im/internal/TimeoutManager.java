/*
 * Tracks pending requests by key in a concurrent map. removeTimedOut returns null once the key is
 * gone, and handleTimeout ignores null. A request whose key was removed before its timer fired is
 * therefore not failed a second time.
 */
package com.raldazo.im.internal;

import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import request.AbstractRequestCallback;

/**
 * The requests waiting for a server reply, by key; a request whose time runs out fails.
 */
public class TimeoutManager {
    /** The code a timed-out request fails with. */
    public static final int ERROR_TIMEOUT = 21005;
    public final ConcurrentHashMap<String, AbstractRequestCallback> pending = new ConcurrentHashMap<>();
    public Timer timer;

    /** The request under the key, which stops waiting; null if it had its reply. */
    public AbstractRequestCallback removeTimedOut(String key) {
        // Removal is atomic, so when two paths race for the same key, only one of them gets the
        // request.
        return pending.remove(key);
    }

    public void handleTimeout(AbstractRequestCallback request, String key) {
        if (request != null) {
            request.onFailure(ERROR_TIMEOUT);
        }
    }
}
