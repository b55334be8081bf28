/*
 * Implementations choose which mentions go, and callers learn only whether any did.
 */
package com.raldazo.im.internal;

/**
 * Drops some of a conversation's mentions; true when any was dropped.
 */
public interface MentionFilter {
    boolean clearMentions();
}
