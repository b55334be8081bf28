package com.raldazo.im.internal;

import java.util.Map;
import java.util.Timer;

/**
 * Manager of request timeouts (the TimeoutManager role) and conversation listeners.
 */
public class E_2 extends TimeoutManager {
    /** The timer of pending timeouts; cancelled and cleared when one fires. */
    public Timer j;
    /** The conversation listeners. */
    public Map<Object, Object> d;
    /** The IM context; listener tasks are posted on its handler. */
    public com.raldazo.im.core.IMContext a;

    /** Handles the timeout of the request under key: it stops waiting and fails. */
    public void d(String key) {
        handleTimeout(removeTimedOut(key), key);
    }
}
