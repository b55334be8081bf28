/*
 * Both public fields start null until a caller assigns them.
 */
package com.raldazo.im.internal;

/**
 * Payload of a timer task: the key it is about and the manager that owns it.
 */
public class PendingTimeout {
    public String key;
    public ConversationTimeoutManager manager;
}
