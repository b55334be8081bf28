/*
 * Implemented by ConversationChangeNotifier, which turns both lists into listener tasks.
 */
package com.raldazo.im.db;

import java.util.ArrayList;

/**
 * Told when stored conversations were added or updated.
 */
public interface ConversationChangeListener {
    void onConversationsChanged(ArrayList added, ArrayList updated);
}
