package com.raldazo.im.internal;

import static com.raldazo.im.internal.ImFixture.*;
import static org.junit.Assert.*;

import com.raldazo.im.core.IMContext;
import com.raldazo.im.entity.ExtendedConversationInfo;
import com.raldazo.im.interfaces.IChatroomManager;
import com.raldazo.im.interfaces.IConversationManager;
import com.raldazo.im.model.Conversation;
import com.raldazo.im.model.ConversationMentionInfo;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatroomConversationTest {
    final List<String> log = new ArrayList<>();
    final IMContext c = context();

    @Test
    public void chatroomJoinKeepsTheFirstJoinTimeAndTellsListeners() throws Exception {
        ChatroomManager cm = new ChatroomManager(c);
        cm.listeners.put("l", rec(IChatroomManager.IChatroomListener.class, log));
        new ChatroomJoinCallback(cm, "r1", 0).onSuccess(99);
        new ChatroomJoinCallback(cm, "r1", 0).onSuccess(120);
        new ChatroomJoinCallback(cm, "r2", 1).onSuccess(50);
        new ChatroomJoinCallback(cm, "r3", 0).onFailure(21005);
        idle(c);
        assertEquals(99, cm.getJoinTime("r1"));
        assertEquals(0, cm.getJoinTime("r2"));
        assertEquals("[onChatroomJoin[r1], onChatroomJoin[r1], onChatroomJoin[r2], onChatroomJoinFail[r3, 21005]]",
                log.toString());
        assertEquals("JOINED:99", c.context.getSharedPreferences("jim_chatroom", 0).getString("chatroom_u_r1", null));
    }

    ExtendedConversationInfo info(String id) {
        ExtendedConversationInfo i = new ExtendedConversationInfo();
        i.setConversation(new Conversation(Conversation.ConversationType.PRIVATE, id));
        return i;
    }

    @Test
    public void conversationChangesFanOutToEveryListener() throws Exception {
        ConversationEventDispatcher d = new ConversationEventDispatcher(c);
        d.listeners.put("l1", rec(IConversationManager.IConversationListener.class, log));
        d.listeners.put("l2", rec(IConversationManager.IConversationListener.class, log));
        ArrayList<Object> added = new ArrayList<>(List.of(info("a"))), updated = new ArrayList<>(List.of(info("b")));
        new RtspClient(d, 1).onConversationsChanged(added, updated);
        added.clear();
        idle(c);
        assertEquals("[onConversationInfoAdd[[a]], onConversationInfoAdd[[a]], onConversationInfoUpdate[[b]],"
                + " onConversationInfoUpdate[[b]]]", log.toString());
        log.clear();
        new RtspClient(d, 1).onConversationsChanged(new ArrayList(), new ArrayList());
        d.listeners.remove("l2");
        new RtspClient(d, 0).onConversationsChanged(new ArrayList<>(List.of(info("c"))), updated);
        new RtspClient(d, 0).onConversationsChanged(new ArrayList(), updated);
        idle(c);
        assertEquals("[onConversationInfoAdd[[c]]]", log.toString());
    }

    @Test
    public void staleMentionsAreRemovedAndStored() {
        ConversationEventDispatcher d = new ConversationEventDispatcher(c);
        ExtendedConversationInfo info = info("p");
        ConversationMentionInfo mi = new ConversationMentionInfo();
        List<ConversationMentionInfo.MentionMsg> ms = mi.getMentionMsgList();
        ms.add(new ConversationMentionInfo.MentionMsg("u1", "a", 100));
        ms.add(new ConversationMentionInfo.MentionMsg("u2", "b", 150));
        ms.add(new ConversationMentionInfo.MentionMsg("u1", "c", 300));
        info.setMentionInfo(mi);
        Conversation conv = info.getConversation();
        assertTrue(new MentionRemovalTask(d, info, "u1", 200, conv).clearMentions());
        assertEquals(List.of("u2", "u1"), List.of(ms.get(0).getSenderId(), ms.get(1).getSenderId()));
        assertEquals(List.of("p|" + mi.encodeToJson()), rows(c, "SELECT conversation_id, mention_info FROM conversation_info"));
        assertFalse(new MentionRemovalTask(d, info, "u1", 200, conv).clearMentions());
        assertFalse(new MentionRemovalTask(d, info, null, 0, conv).clearMentions());
        assertTrue(new MentionRemovalTask(d, info, "", 400, conv).clearMentions());
        assertNull(info.getMentionInfo());
        assertEquals(List.of("p|"), rows(c, "SELECT conversation_id, mention_info FROM conversation_info"));
        assertFalse(new MentionRemovalTask(d, info, null, 400, conv).clearMentions());
    }
}
