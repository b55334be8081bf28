package model;

/**
 * The call going on in a conversation, as the server reports it.
 */
public class ConversationCall {
}
