/*
 * Checks the adapters that turn SDK callback invocations into replies on a Flutter
 * MethodChannel.Result or into events sent to Dart. Each test calls the callbacks directly and
 * collects whatever reaches the fake result in got. It then compares got with values built by the
 * map, userMap and messageMap helpers, which mirror the shape ImModelMapper produces. Because got
 * is appended in call order, each expected list fixes both the content and the order of replies.
 * Callbacks that should stay silent, such as progress and cancel, are shown silent by their
 * absence from that list.
 */
package app.messaging;

import static org.junit.Assert.*;

import app.chat.ExtendedMessage;
import com.raldazo.im.model.*;
import io.flutter.plugin.common.MethodChannel;
import java.util.*;
import org.junit.Test;

public class ReplyAdaptersTest {
    /**
     * Receives every value passed to success or notImplemented, in arrival order; tests compare
     * the whole list at once.
     */
    final List<Object> got = new ArrayList<>();
    /**
     * Only success and notImplemented are recorded, and the expected lists show that errors also
     * arrive through success, as maps holding an errorCode.
     */
    final MethodChannel.Result result = new MethodChannel.Result() {
        public void success(Object r) { got.add(r); }
        public void notImplemented() { got.add("notImplemented"); }
    };

    /**
     * Builds a HashMap from alternating keys and values and keeps null values as real entries, so
     * an expected map can tell a key present with null from an absent key; map("a", 1, "b", null)
     * gives {a=1, b=null}, and an odd-length argument list throws at kv[i + 1].
     */
    static HashMap<Object, Object> map(Object... kv) {
        HashMap<Object, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    static UserInfo user(String id) { UserInfo u = new UserInfo(); u.setUserId(id); return u; }

    static Message message(String id) {
        Message m = new Message();
        m.setMessageId(id);
        return m;
    }

    /**
     * Expected mapping of a UserInfo with only its id set: userName and portrait are present as
     * keys with null values.
     */
    static HashMap<Object, Object> userMap(String id) { return map("userId", id, "userName", null, "portrait", null); }

    /**
     * Expected mapping of a plain Message with only its id set: numbers come out as 0L or 0 and
     * unset references as null, and there are no seqId, isRead or sender keys, which appear only
     * for ExtendedMessage in the next test.
     */
    static HashMap<Object, Object> messageMap(String id) {
        return map("conversation", null, "messageId", id, "clientMsgNo", 0L, "contentType", null, "content", null,
                "timestamp", 0L, "messageState", null, "isEdit", false, "flags", 0);
    }

    @Test public void messageMapCarriesTheMessageAndItsExtendedFields() {
        ExtendedMessage m = new ExtendedMessage();
        m.setMessageId("m1");
        m.setClientMsgNo(7);
        m.setConversation(new Conversation(Conversation.ConversationType.GROUP, "g1"));
        m.setContentType("jg:text");
        // Picks the state by ordinal, so the expected messageState is the int 1 rather than a
        // name.
        m.setState(Message.MessageState.values()[1]);
        m.setEdit(true);
        m.timestamp = 99;
        m.flags = 4;
        m.seqId = 3;
        m.isRead = true;
        m.sender = user("u1");
        // The expected map shows GROUP mapped to 2 (PRIVATE maps to 1 later), an empty subChannel
        // when none was set, clientMsgNo and timestamp widened to Long, and seqId, isRead and
        // sender added beside the base message keys.
        HashMap<Object, Object> want = map("conversation", map("conversationType", 2, "conversationId", "g1", "subChannel", ""),
                "messageId", "m1", "clientMsgNo", 7L, "contentType", "jg:text", "content", null, "timestamp", 99L,
                "messageState", 1, "isEdit", true, "flags", 4, "seqId", 3L, "isRead", true, "sender", userMap("u1"));
        assertEquals(want, ImModelMapper.messageToMap(m));
        // A null message maps to null, not to an empty map.
        assertNull(ImModelMapper.messageToMap(null));
    }

    @Test public void simpleRepliesAreBareInts() {
        // These ten adapters share one contract but no common type is used here, so they are held
        // as Object and driven by reflection.
        List<Object> callbacks = List.of(new SimpleResultCallback(result), new SimpleResultCallbackTwo(result),
                new SimpleResultCallbackThree(result), new SimpleResultCallbackFour(result), new SimpleResultCallbackFive(result),
                new SimpleResultCallbackSix(result), new SimpleResultCallbackSeven(result), new SimpleResultCallbackEight(result),
                new ConversationSimpleCallback(result), new SendReadReceiptCallback(result));
        for (Object cb : callbacks) {
            got.clear();
            try {
                // Looks up the no-argument onSuccess and onError(int) by name; an adapter lacking
                // either fails with an AssertionError that wraps the reflective exception.
                cb.getClass().getMethod("onSuccess").invoke(cb);
                cb.getClass().getMethod("onError", int.class).invoke(cb, 21003);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            // Success arrives as the bare Integer 0 and failure as the bare code, so
            // onError(21003) yields 21003; the simple class name labels which adapter failed.
            assertEquals(cb.getClass().getSimpleName(), List.of(0, 21003), got);
        }
    }

    @Test public void singleMessageRepliesHoldTheMessageOrTheError() {
        new MessageCallback(result).onSuccess(message("a"));
        new MessageCallback(result).onError(1);
        new RecallMessageCallback(result).onSuccess(message("b"));
        new RecallMessageCallback(result).onError(2);
        DownloadMediaMessageCallback d = new DownloadMediaMessageCallback(result);
        // Neither onProgress nor onCancel puts anything in got: the expected list holds only the
        // success and error replies from d.
        d.onProgress(50, message("c"));
        d.onCancel(message("c"));
        d.onSuccess(message("c"));
        d.onError(3);
        // Success replies carry errorCode 0 plus the message map, and error replies carry only the
        // errorCode.
        assertEquals(List.of(map("errorCode", 0, "message", messageMap("a")), map("errorCode", 1),
                map("errorCode", 0, "message", messageMap("b")), map("errorCode", 2),
                map("errorCode", 0, "message", messageMap("c")), map("errorCode", 3)), got);
    }

    @Test public void conversationRepliesKeepTheCallersMapAndSearchAlwaysGivesAList() {
        ConversationInfo info = new ConversationInfo();
        info.setConversation(new Conversation(Conversation.ConversationType.PRIVATE, "u1"));
        info.setLastMessage(message("m"));
        HashMap<Object, Object> infoMap = map("conversation", map("conversationType", 1, "conversationId", "u1", "subChannel", ""),
                "lastMessage", messageMap("m"));
        // The map passed at construction becomes the reply: conversationInfo on success or
        // errorCode on error is added to it, so caller keys such as "k" come back unchanged.
        new CreateConversationCallback(map("k", "v"), result).onSuccess(info);
        new CreateConversationCallback(map("k", "w"), result).onError(4);
        SearchConversationsResult found = new SearchConversationsResult() {
            public ConversationInfo getConversationInfo() { return info; }
            public int getMatchedCount() { return 3; }
        };
        new SearchConversationCallback(result).onComplete(List.of(found));
        // A null result list still replies with an empty list, never with null.
        new SearchConversationCallback(result).onComplete(null);
        // Each search hit becomes a map of its conversationInfo and matchedCount; for this input
        // the ConversationInfo map holds only conversation and lastMessage.
        assertEquals(List.of(map("k", "v", "conversationInfo", infoMap), map("k", "w", "errorCode", 4),
                List.of(map("conversationInfo", infoMap, "matchedCount", 3)), List.of()), got);
    }

    @Test public void messageListRepliesAndTheirEmptyCases() {
        List<Message> two = List.of(message("a"), message("b"));
        List<Object> maps = List.of(messageMap("a"), messageMap("b"));
        new GetMessagesCallback(result).onSuccess(two);
        // An empty list still gives a messages key, holding an empty list.
        new GetMessagesCallback(result).onSuccess(List.of());
        new GetMessagesCallback(result).onError(5);
        new GetMessagesWithFinishCallback(result).onSuccess(two, true);
        new GetMessagesWithFinishCallback(result).onError(6);
        new GetMessagesV3Callback(result).onGetMessages(two, 8L, true, 0);
        // With a non-zero code such as 7, the reply keeps timestamp and hasMore and the code, but
        // drops the messages key, as the last expected map shows.
        new GetMessagesV3Callback(result).onGetMessages(List.of(), 9L, false, 7);
        assertEquals(List.of(map("errorCode", 0, "messages", maps), map("errorCode", 0, "messages", List.of()), map("errorCode", 5),
                map("errorCode", 0, "messages", maps, "isFinished", true), map("errorCode", 6),
                map("timestamp", 8L, "hasMore", true, "errorCode", 0, "messages", maps),
                map("timestamp", 9L, "hasMore", false, "errorCode", 7)), got);
    }

    @Test public void topFavouriteAndReactionReplies() {
        // 1L << 40 is beyond int range, so the expected Long value checks that the timestamp
        // passes through without truncation.
        new GetTopMessageCallback(result).onSuccess(message("t"), user("u1"), 1L << 40);
        new GetTopMessageCallback(result).onError(1);
        FavoriteMessage fav = new FavoriteMessage() {
            public Message getMessage() { return message("f"); }
            public long getCreatedTime() { return 12L; }
        };
        new GetFavoriteMessageCallback(result).onSuccess(List.of(fav), "next");
        new GetFavoriteMessageCallback(result).onError(2);
        MessageReactionItem like = new MessageReactionItem() {
            public String getKey() { return "like"; }
            public List<UserInfo> getUserList() { return List.of(user("u2")); }
        };
        new MessageReactionListCallback(result).onSuccess(List.of(new MessageReaction() {
            public String getMessageId() { return "m1"; }
            public List<MessageReactionItem> getItemList() { return List.of(like); }
        }));
        new MessageReactionListCallback(result).onError(3);
        // Favourites map to createdTime plus message, and the offset string is passed through.
        // Reactions nest messageId, then itemList, then key and userList, each level mapped in
        // order.
        assertEquals(List.of(map("message", messageMap("t"), "userInfo", userMap("u1"), "timestamp", 1L << 40, "errorCode", 0),
                map("errorCode", 1),
                map("messageList", List.of(map("createdTime", 12L, "message", messageMap("f"))), "offset", "next", "errorCode", 0),
                map("errorCode", 2), map("errorCode", 0, "reactionList",
                        List.of(map("messageId", "m1", "itemList", List.of(map("key", "like", "userList", List.of(userMap("u2"))))))), map("errorCode", 3)), got);
    }

    @Test public void groupReadDetailAndUserInfoReplies() {
        GroupMessageMemberReadDetail read = new GroupMessageMemberReadDetail() {
            public UserInfo getUserInfo() { return user("r"); }
            public long getReadTime() { return 5L; }
        };
        GroupMessageReadInfoDetail detail = new GroupMessageReadInfoDetail() {
            public int getReadCount() { return 1; }
            public int getMemberCount() { return 9; }
            public List<GroupMessageMemberReadDetail> getReadMembers() { return List.of(read); }
        };
        new GroupReadInfoCallback(result).onSuccess(detail);
        new GroupReadInfoCallback(result).onError(1);
        new UserInfoCallback(result).onSuccess(user("u"));
        new UserInfoCallback(result).onError(2);
        // unreadMembers appears as an empty list although this detail overrides no method for it.
        assertEquals(List.of(map("readCount", 1, "memberCount", 9, "readMembers", List.of(map("userInfo", userMap("r"), "readTime", 5L)),
                "unreadMembers", List.of(), "errorCode", 0), map("errorCode", 1),
                map("errorCode", 0, "userInfo", userMap("u")), map("errorCode", 2)), got);
    }

    @Test public void sendOutcomesReachDartAsEvents() {
        // Send outcomes bypass the Result: they go through the channel in ChannelHolder, whose
        // dart hook here records each method name followed by its arguments.
        ChannelHolder holder = new ChannelHolder();
        holder.channel = new MethodChannel(null, null);
        holder.channel.dart = (method, args) -> { got.add(method); got.add(args); };
        new SendMessageCallback(holder).onSuccess(message("a"));
        new SendMessageCallback(holder).onError(message("b"), 1);
        SendMediaMessageCallback media = new SendMediaMessageCallback(holder);
        // Media progress is forwarded as onMessageProgress with the percentage, while onCancel
        // sends nothing: no event sits between the progress and success entries.
        media.onProgress(40, message("c"));
        media.onCancel(message("c"));
        media.onSuccess(message("c"));
        media.onError(message("c"), 2);
        // Plain and media sends share fixed event names: success is onMessageSendSuccess with the
        // message, and failure is onMessageSendError with the message and errorCode.
        assertEquals(List.of("onMessageSendSuccess", map("message", messageMap("a")),
                "onMessageSendError", map("message", messageMap("b"), "errorCode", 1),
                "onMessageProgress", map("message", messageMap("c"), "progress", 40),
                "onMessageSendSuccess", map("message", messageMap("c")),
                "onMessageSendError", map("message", messageMap("c"), "errorCode", 2)), got);
    }
}
