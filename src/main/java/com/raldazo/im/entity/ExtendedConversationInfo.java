package com.raldazo.im.entity;

import com.raldazo.im.model.ConversationInfo;

/**
 * The conversation info the SDK keeps internally.
 */
public class ExtendedConversationInfo extends ConversationInfo {
}
