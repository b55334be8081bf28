/*
 * Adds timeout handling and conversation-listener state to TimeoutManager, with onTimeout as the
 * entry point when a request's wait runs out. The fields are public and are set from outside; none
 * is assigned here.
 */
package com.raldazo.im.internal;

import java.util.Map;
import java.util.Timer;

/**
 * Manager of request timeouts (the TimeoutManager role) and conversation listeners.
 */
public class ConversationTimeoutManager extends TimeoutManager {
    /** The timer of pending timeouts; cancelled and cleared when one fires. */
    public Timer timeoutTimer;
    /** The conversation listeners. */
    public Map<Object, Object> conversationListeners;
    /** The IM context; listener tasks are posted on its handler. */
    public com.raldazo.im.core.IMContext context;

    /** Handles the timeout of the request under key: it stops waiting and fails. */
    public void onTimeout(String key) {
        handleTimeout(removeTimedOut(key), key);
    }
}
