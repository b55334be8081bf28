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

    public ConversationChangeNotifier(ConversationEventDispatcher conversationEventDispatcher, int i) {
        this.kind = i;
        this.dispatcher = conversationEventDispatcher;
    }

    @Override
    public final void onConversationsChanged(
            ArrayList arrayList, ArrayList arrayList2) {
        // Kind 0 reports only the first list, as additions (task kind 12). Any other kind reports
        // the first list as additions (kind 2) and the second list as updates (kind 3).
        switch (this.kind) {
            case 0:
                ConversationEventDispatcher conversationEventDispatcher = this.dispatcher;
                conversationEventDispatcher.getClass();
                if (!arrayList.isEmpty() && conversationEventDispatcher.listeners != null) {
                    // One copy is made per event and shared by every listener's task, so a
                    // listener that edits its list changes what later listeners see.
                    ArrayList arrayList3 = new ArrayList(arrayList);
                    for (Map.Entry entry : conversationEventDispatcher.listeners.entrySet()) {
                        conversationEventDispatcher.context.handler.post(
                                new ConversationListenerTask(entry, arrayList3, 12));
                    }
                    return;
                }
                return;
            default:
                ConversationEventDispatcher conversationEventDispatcher2 = this.dispatcher;
                if (conversationEventDispatcher2.listeners != null) {
                    // Empty lists post nothing, and a null listener map drops the whole event.
                    if (!arrayList.isEmpty()) {
                        ArrayList arrayList4 = new ArrayList(arrayList);
                        for (Map.Entry entry2 : conversationEventDispatcher2.listeners.entrySet()) {
                            conversationEventDispatcher2.context.handler.post(
                                    new ConversationListenerTask(entry2, arrayList4, 2));
                        }
                    }
                    if (!arrayList2.isEmpty()) {
                        ArrayList arrayList5 = new ArrayList(arrayList2);
                        for (Map.Entry entry3 : conversationEventDispatcher2.listeners.entrySet()) {
                            conversationEventDispatcher2.context.handler.post(
                                    new ConversationListenerTask(entry3, arrayList5, 3));
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
