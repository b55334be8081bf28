/*
 * Holds one chatroom attribute entry: key, value, version, operation type and update time.
 */
package app.chat;

import com.raldazo.im.internal.model.ChatroomAttributeItem;

public final class ChatroomAttribute {
    public String key;
    public String value;
    public int version;
    public ChatroomAttributeItem.ChatroomAttrOptType optType;
    public long updateTime;
}
