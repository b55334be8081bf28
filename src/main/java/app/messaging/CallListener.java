/*
 * Receives a call query's outcome: the call on success, or an error code.
 */
package app.messaging;

import model.ConversationCall;

/**
 * Listener of a conversation-call query.
 */
public interface CallListener {
    void onSuccess(ConversationCall call);

    void onError(int code);
}
