package com.raldazo.im.model;

/**
 * What a push notice of a message shows.
 */
public class PushData {
}
