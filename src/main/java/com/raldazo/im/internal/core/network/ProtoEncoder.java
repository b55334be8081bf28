/*
 * encodeKey is a public, untyped field that stays null until set.
 */
package com.raldazo.im.internal.core.network;

/**
 * Encodes the frames of one connection; encodeKey is the key its frames are encoded with.
 */
public class ProtoEncoder {
    public Object encodeKey;
}
