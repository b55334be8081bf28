/*
 * Tests chatroom join bookkeeping, the fan-out of conversation changes to listeners, and mention
 * cleanup against the real per-user database from ImFixture. Listeners are rec proxies, so each
 * callback lands in the fixture's log; took() waits for the database executor and the main looper
 * before returning and clearing that log. Database effects are read back directly with rows.
 */
package com.raldazo.im.internal;

import static org.junit.Assert.*;

import com.raldazo.im.entity.ExtendedConversationInfo;
import com.raldazo.im.interfaces.IChatroomManager.IChatroomListener;
import com.raldazo.im.interfaces.IConversationManager.IConversationListener;
import com.raldazo.im.model.ConversationMentionInfo;
import com.raldazo.im.model.ConversationMentionInfo.MentionMsg;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chatroom joins, conversation events and mentions. */
@RunWith(RobolectricTestRunner.class)
public class ChatroomConversationTest extends ImFixture {
    {
        // Runs for each test instance, so every test gets a new context with the fixture's app key
        // and user.
        c = context();
    }

    @Test
    public void chatroomJoinKeepsTheFirstJoinTime() {
        var cm = new ChatroomManager(c);
        cm.listeners.put("l", rec(IChatroomListener.class));
        // A second join of r1 at 120 is still reported, but the join time stays 99. A kind 1 join
        // is reported yet records no time, so r2 reads 0. A failure passes its code to
        // onChatroomJoinFail.
        new ChatroomJoinCallback(cm, "r1", 0).onSuccess(99);
        new ChatroomJoinCallback(cm, "r1", 0).onSuccess(120);
        new ChatroomJoinCallback(cm, "r2", 1).onSuccess(50);
        new ChatroomJoinCallback(cm, "r3", 0).onFailure(21005);
        assertEquals("[onChatroomJoin[r1], onChatroomJoin[r1], onChatroomJoin[r2], onChatroomJoinFail[r3, 21005]]", took());
        assertEquals(List.of(99L, 0L), List.of(cm.getJoinTime("r1"), cm.getJoinTime("r2")));
        // The first join time is also stored in the "jim_chatroom" preferences as JOINED:99 under
        // key chatroom_u_r1.
        assertEquals("JOINED:99", c.context.getSharedPreferences("jim_chatroom", 0).getString("chatroom_u_r1", null));
    }

    ExtendedConversationInfo info(String id) {
        var i = new ExtendedConversationInfo();
        i.setConversation(conv(id));
        return i;
    }

    @Test
    public void conversationChangesFanOutToEveryListener() {
        var d = new ConversationEventDispatcher(c);
        d.listeners.put("l1", rec(IConversationListener.class));
        d.listeners.put("l2", rec(IConversationListener.class));
        ArrayList<Object> added = new ArrayList<>(List.of(info("a"))), updated = new ArrayList<>(List.of(info("b")));
        // Every listener gets the add, and both adds come before both updates. Clearing the list
        // after the call does not change what was logged.
        new ConversationChangeNotifier(d, 1).onConversationsChanged(added, updated);
        added.clear();
        assertEquals("[onConversationInfoAdd[[a]], onConversationInfoAdd[[a]], onConversationInfoUpdate[[b]],"
                + " onConversationInfoUpdate[[b]]]", took());
        // With both lists empty, no listener is called.
        new ConversationChangeNotifier(d, 1).onConversationsChanged(new ArrayList(), new ArrayList());
        d.listeners.remove("l2");
        // With kind 0, only added conversations are reported: the update list is ignored, and a
        // call with no additions logs nothing.
        new ConversationChangeNotifier(d, 0).onConversationsChanged(new ArrayList<>(List.of(info("c"))), updated);
        new ConversationChangeNotifier(d, 0).onConversationsChanged(new ArrayList(), updated);
        assertEquals("[onConversationInfoAdd[[c]]]", took());
    }

    @Test
    public void staleMentionsAreRemovedAndStored() {
        var d = new ConversationEventDispatcher(c);
        var info = info("p");
        var mi = new ConversationMentionInfo();
        var ms = mi.getMentionMsgList();
        ms.add(new MentionMsg("u1", "a", 100));
        ms.add(new MentionMsg("u2", "b", 150));
        ms.add(new MentionMsg("u1", "c", 300));
        info.setMentionInfo(mi);
        var p = info.getConversation();
        // Sender u1 at time 200 removes only u1's mention at 100; u2 at 150 and u1 at 300 remain.
        // The call returns true and stores the remaining list as JSON in the conversation's row.
        assertTrue(new MentionRemovalTask(d, info, "u1", 200, p).clearMentions());
        assertEquals(List.of("u2", "u1"), List.of(ms.get(0).getSenderId(), ms.get(1).getSenderId()));
        assertEquals(List.of("p|" + mi.encodeToJson()), rows("SELECT conversation_id, mention_info FROM conversation_info"));
        // Repeating the same call, or passing a null sender with time 0, removes nothing and
        // returns false.
        assertFalse(new MentionRemovalTask(d, info, "u1", 200, p).clearMentions());
        assertFalse(new MentionRemovalTask(d, info, null, 0, p).clearMentions());
        // At time 400 the rest of the list is cleared, the mention info becomes null, and the
        // stored column is emptied.
        assertTrue(new MentionRemovalTask(d, info, "", 400, p).clearMentions());
        assertNull(info.getMentionInfo());
        assertEquals(List.of("p|"), rows("SELECT conversation_id, mention_info FROM conversation_info"));
    }
}
