/*
 * Adds unread and timing counters, message and mention lists, and user, friend and group profiles
 * to the library's conversation record, as plain public fields with no logic.
 */
package app.chat;

import com.raldazo.im.model.ConversationInfo;
import com.raldazo.im.model.FriendInfo;
import com.raldazo.im.model.GroupInfo;
import com.raldazo.im.model.UserInfo;

import java.util.ArrayList;

public final class ConversationDetail extends ConversationInfo {
    public long unreadCount;
    public long createTime;
    public long lastMessageTime;
    public ArrayList messageList;
    public ArrayList mentionList;
    public UserInfo userInfo;
    public FriendInfo friendInfo;
    public GroupInfo groupInfo;
}
