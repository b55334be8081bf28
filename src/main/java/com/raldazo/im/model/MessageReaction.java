package com.raldazo.im.model;

/**
 * The reactions on one message.
 */
public class MessageReaction {
}
