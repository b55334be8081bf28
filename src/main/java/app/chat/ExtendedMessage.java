/*
 * Extends the library message with its type, sequence and timing data, text, read flag, sender,
 * target profiles, extra text and push data as public fields. The copy constructor builds a
 * duplicate from another instance, and the no-argument constructor leaves every added field at its
 * default.
 */
package app.chat;

import com.raldazo.im.model.FriendInfo;
import com.raldazo.im.model.GroupInfo;
import com.raldazo.im.model.GroupMember;
import com.raldazo.im.model.Message;
import com.raldazo.im.model.PushData;
import com.raldazo.im.model.UserInfo;

public final class ExtendedMessage extends Message {
    public int type;
    public long timestamp;
    public long seqId;
    public String text;
    public boolean isRead;
    public UserInfo sender;
    public GroupInfo targetGroup;
    public UserInfo targetUser;
    public FriendInfo targetFriend;
    public long sendTime;
    public long receiveTime;
    public String extra;
    public PushData pushData;
    public GroupMember groupMember;

    // Copies every extended field except the sender.
    public ExtendedMessage(ExtendedMessage other) {
        // Fields are assigned by reference, so profiles, the group member and the push data are
        // shared with the source rather than cloned, and sender stays null.
        super(other);
        timestamp = other.timestamp;
        seqId = other.seqId;
        text = other.text;
        type = other.type;
        isRead = other.isRead;
        targetGroup = other.targetGroup;
        targetUser = other.targetUser;
        groupMember = other.groupMember;
        targetFriend = other.targetFriend;
        extra = other.extra;
        pushData = other.pushData;
        sendTime = other.sendTime;
        receiveTime = other.receiveTime;
    }

    public ExtendedMessage() {}
}
