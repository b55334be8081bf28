/*
 * Implements ConversationChangeListener by fanning each non-empty list out to every listener in
 * the dispatcher's map. It posts one ConversationListenerTask per listener onto context.handler,
 * so listeners run on the SDK worker thread instead of the caller's. The number given to each task
 * tells it what to report. Lists are copied before posting, so later edits by the caller to its
 * own lists do not reach the listeners.
 */
package com.raldazo.im.internal;

import com.raldazo.im.db.ConversationChangeListener;

import java.util.ArrayList;
import java.util.Map;

/**
 * Turns conversation change lists into listener tasks. The kind picks which lists are reported and
 * how.
 */
public final class ConversationChangeNotifier implements ConversationChangeListener {
    public final int kind;
    public final ConversationEventDispatcher dispatcher;

    /**
     * The kind is fixed per instance; ConversationEventDispatcher uses kind 1.
     */
    public ConversationChangeNotifier(ConversationEventDispatcher dispatcher, int kind) {
        this.kind = kind;
        this.dispatcher = dispatcher;
    }

    @Override
    public final void onConversationsChanged(
            ArrayList added, ArrayList updated) {
        // Kind 0 reports only the first list, as additions (task kind 12). Any other kind reports
        // the first list as additions (kind 2) and the second list as updates (kind 3).
        switch (this.kind) {
            // Under kind 0 the second list is never read, so updates given to such a notifier are
            // dropped.
            case 0:
                ConversationEventDispatcher dispatcher = this.dispatcher;
                dispatcher.getClass();
                if (!added.isEmpty() && dispatcher.listeners != null) {
                    // One copy is made per event and shared by every listener's task, so a
                    // listener that edits its list changes what later listeners see.
                    ArrayList copy = new ArrayList(added);
                    // Iterating a ConcurrentHashMap is weakly consistent: a listener added or
                    // removed during this loop may or may not get the event.
                    for (Map.Entry entry : dispatcher.listeners.entrySet()) {
                        dispatcher.context.handler.post(
                                new ConversationListenerTask(entry, copy, 12));
                    }
                    return;
                }
                return;
            default:
                ConversationEventDispatcher target = this.dispatcher;
                if (target.listeners != null) {
                    // Empty lists post nothing, and a null listener map drops the whole event.
                    if (!added.isEmpty()) {
                        ArrayList copy = new ArrayList(added);
                        for (Map.Entry entry : target.listeners.entrySet()) {
                            target.context.handler.post(
                                    new ConversationListenerTask(entry, copy, 2));
                        }
                    }
                    // Additions are posted before updates on the same handler, so each listener
                    // gets its added task first.
                    if (!updated.isEmpty()) {
                        ArrayList copy = new ArrayList(updated);
                        for (Map.Entry entry : target.listeners.entrySet()) {
                            target.context.handler.post(
                                    new ConversationListenerTask(entry, copy, 3));
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
