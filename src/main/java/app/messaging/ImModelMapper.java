/*
 * Converts SDK models into nested HashMaps of plain values for the Flutter channel. Each public
 * mapper returns null for a null input and delegates nested models to the others. A message map
 * therefore embeds a conversation map and, for an ExtendedMessage, a sender map. Enums travel as
 * an ordinal or their own value code, and message content as its encoded JSON text, so the
 * receiving side gets only strings, numbers, booleans, lists and maps.
 */
package app.messaging;

import app.chat.ExtendedMessage;

import com.raldazo.im.model.Conversation;
import com.raldazo.im.model.ConversationInfo;
import com.raldazo.im.model.GroupMessageMemberReadDetail;
import com.raldazo.im.model.Message;
import com.raldazo.im.model.MessageContent;
import com.raldazo.im.model.MessageReaction;
import com.raldazo.im.model.MessageReactionItem;
import com.raldazo.im.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Turns SDK models into the maps sent to Dart. A null model gives null.
 */
public final class ImModelMapper {

    public static HashMap messageToMap(Message message) {
        if (message == null) {
            return null;
        }
        HashMap map = new HashMap();
        map.put("conversation", conversationToMap(message.getConversation()));
        map.put("messageId", message.getMessageId());
        map.put("clientMsgNo", message.getClientMsgNo());
        map.put("contentType", message.getContentType());
        MessageContent content = message.getContent();
        // the content's own fields, as the JSON text it stores itself in
        map.put("content", content == null ? null : content.encode().toString());
        map.put("timestamp", message.getTimestamp());
        // The ordinal follows the enum's declaration order, so reordering the enum changes what
        // Dart receives. A null state is sent as null.
        map.put("messageState", message.getState() == null ? null : message.getState().ordinal());
        map.put("isEdit", message.isEdit());
        // Read as a public field rather than through a getter.
        map.put("flags", message.flags);
        // Only an ExtendedMessage adds seqId, isRead and sender. Maps of plain messages lack these
        // keys entirely; they are not present with null values.
        if (message instanceof ExtendedMessage) {
            ExtendedMessage extended = (ExtendedMessage) message;
            map.put("seqId", extended.seqId);
            map.put("isRead", extended.isRead);
            map.put("sender", userInfoToMap(extended.sender));
        }
        return map;
    }

    public static HashMap conversationInfoToMap(ConversationInfo info) {
        if (info == null) {
            return null;
        }
        HashMap map = new HashMap();
        map.put("conversation", conversationToMap(info.getConversation()));
        // A conversation without a last message gets lastMessage null, because messageToMap
        // returns null for null.
        map.put("lastMessage", messageToMap(info.getLastMessage()));
        return map;
    }

    public static HashMap userInfoToMap(UserInfo userInfo) {
        if (userInfo == null) {
            return null;
        }
        HashMap map = new HashMap();
        map.put("userId", userInfo.getUserId());
        map.put("userName", userInfo.getUserName());
        map.put("portrait", userInfo.getPortrait());
        return map;
    }

    public static HashMap groupMemberReadDetailToMap(GroupMessageMemberReadDetail detail) {
        if (detail == null) {
            return null;
        }
        HashMap map = new HashMap();
        map.put("userInfo", userInfoToMap(detail.getUserInfo()));
        map.put("readTime", detail.getReadTime());
        return map;
    }

    public static HashMap messageReactionToMap(MessageReaction reaction) {
        if (reaction == null) {
            return null;
        }
        HashMap map = new HashMap();
        map.put("messageId", reaction.getMessageId());
        ArrayList itemList = new ArrayList();
        // Both getter lists are iterated directly, so they must be non-null; empty lists map to
        // empty ArrayLists.
        for (MessageReactionItem item : reaction.getItemList()) {
            HashMap itemMap = new HashMap();
            itemMap.put("key", item.getKey());
            ArrayList userList = new ArrayList();
            for (UserInfo userInfo : item.getUserList()) {
                // A null user inside the list becomes a null element.
                userList.add(userInfoToMap(userInfo));
            }
            itemMap.put("userList", userList);
            itemList.add(itemMap);
        }
        map.put("itemList", itemList);
        return map;
    }

    /**
     * Used only for nested conversations. conversationType is sent as its getValue() code, not as
     * an ordinal as messageState is.
     */
    private static HashMap conversationToMap(Conversation conversation) {
        if (conversation == null) {
            return null;
        }
        HashMap map = new HashMap();
        map.put("conversationType", conversation.getConversationType() == null ? null : conversation.getConversationType().getValue());
        map.put("conversationId", conversation.getConversationId());
        map.put("subChannel", conversation.getSubChannel());
        return map;
    }
}
