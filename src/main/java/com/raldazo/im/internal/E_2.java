package com.raldazo.im.internal;

import java.util.Map;
import java.util.Timer;

/**
 * Manager of request timeouts and conversation listeners.
 */
public class E_2 {
    /** The timer of pending timeouts; cancelled and cleared when one fires. */
    public Timer j;
    /** The conversation listeners. */
    public Map<Object, Object> d;
    /** The IM context; listener tasks are posted on its handler. */
    public com.raldazo.im.core.IMContext a;

    /** Handles the timeout of the request under key. */
    public void d(String key) {
        throw new UnsupportedOperationException();
    }
}
