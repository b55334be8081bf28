/*
 * Maps a command index to its pending reply callback. remove takes the callback out, so at most
 * one reply finds it. A second add under the same index replaces the first.
 */
package com.raldazo.im.internal.core.network;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The reply callbacks of the commands in flight, by command index.
 */
public class CommandCallbacks {
    private final ConcurrentHashMap<Integer, Object> callbacks = new ConcurrentHashMap<>();

    public void addCallback(Integer index, Object callback) {
        callbacks.put(index, callback);
    }

    /** Takes the callback registered under index; null if there is none. */
    public Object remove(Integer index) {
        return callbacks.remove(index);
    }
}
