/*
 * Holds only the nested ADD and REMOVE enum; the item itself has no fields.
 */
package com.raldazo.im.internal.model;

/**
 * One chatroom attribute change.
 */
public class ChatroomAttributeItem {

    /** Whether an attribute was set or removed. */
    public enum ChatroomAttrOptType {
        ADD,
        REMOVE
    }
}
