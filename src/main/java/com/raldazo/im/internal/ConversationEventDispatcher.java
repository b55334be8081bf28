/*
 * Decides when a conversation change is worth reporting and hands it to
 * ConversationChangeNotifier, which posts one task per registered listener on the SDK handler.
 * Both entry points read the newest message from context.db on the calling thread, so context.db
 * must be set before either runs.
 */
package com.raldazo.im.internal;

import app.chat.ExtendedMessage;
import com.raldazo.im.core.IMContext;
import com.raldazo.im.entity.ExtendedConversationInfo;
import com.raldazo.im.interfaces.IConversationManager;
import com.raldazo.im.model.Conversation;
import com.raldazo.im.model.Message;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tells the conversation listeners when conversations change.
 */
public class ConversationEventDispatcher {
    public final IMContext context;
    public final ConcurrentHashMap<String, IConversationManager.IConversationListener> listeners =
            new ConcurrentHashMap<>();

    public ConversationEventDispatcher(IMContext context) {
        this.context = context;
    }

    /** A changed message changes its conversation when it is the conversation's newest one. */
    public void onMessageUpdated(ExtendedMessage message) {
        Conversation conversation = message.getConversation();
        if (conversation == null) {
            return;
        }
        Message latest = context.db.getLatestMessage(conversation);
        // Only a change to the newest message is reported. Comparing by id means that two messages
        // which both lack an id also count as a match.
        if (latest != null && Objects.equals(latest.getMessageId(), message.getMessageId())) {
            // notifyConversationUpdate queries the newest message again to fill the info it
            // reports.
            notifyConversationUpdate(conversation);
        }
    }

    /** Posts the conversation, with its newest message, to every listener as updated. */
    public void notifyConversationUpdate(Conversation conversation) {
        ExtendedConversationInfo info = new ExtendedConversationInfo();
        info.setConversation(conversation);
        info.setLastMessage(context.db.getLatestMessage(conversation));
        ArrayList<ExtendedConversationInfo> updated = new ArrayList<>();
        updated.add(info);
        // Kind 1 falls to the notifier's default branch. With the first list empty, only update
        // tasks of kind 3 are posted, one per listener.
        new ConversationChangeNotifier(this, 1).onConversationsChanged(new ArrayList(), updated);
    }
}
