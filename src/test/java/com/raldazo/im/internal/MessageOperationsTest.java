/*
 * Each test feeds one operation callback a server reply or a failure, then checks the stored rows,
 * the manager's syncTime, the caller's callback and the listeners. The instance initializer has
 * the conversation dispatcher and a message listener record into the same log as the callbacks, so
 * each expected string shows in what order conversation updates, results and listener events go
 * out. m1, m2 and m3 carry 100, 200 and 300 and belong to GROUP, which is reported as g1. The
 * number in a successful reply becomes syncTime, which keeps the larger value when a lower one
 * follows.
 */
package com.raldazo.im.internal;

import static org.junit.Assert.*;

import app.chat.ExtendedMessage;
import app.dispatch.DispatchRunnable;
import app_messages.Connect.QueryMsgBody;
import com.raldazo.im.JIMConst;
import com.raldazo.im.interfaces.IConversationManager;
import com.raldazo.im.interfaces.IMessageManager.*;
import com.raldazo.im.internal.core.network.ImServer;
import com.raldazo.im.internal.core.network.WebSocketClient;
import com.raldazo.im.model.*;
import com.raldazo.im.model.messages.*;
import java.lang.reflect.Field;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Server replies to message operations: the database, the caller and the listeners. */
@RunWith(RobolectricTestRunner.class)
public class MessageOperationsTest extends ImFixture {
    final MessageManager mm = new MessageManager(c = context());
    final ExtendedMessage m1 = msg("m1", 100), m2 = msg("m2", 200), m3 = msg("m3", 300);

    {
        mm.eventDispatcher = new ConversationEventDispatcher(c);
        mm.eventDispatcher.listeners.put("c", rec(IConversationManager.IConversationListener.class));
        mm.messageListeners.put("l", rec(IMessageListener.class));
        // Saved before every test, so each one starts with three rows.
        mm.saveMessages(list(m1, m2, m3));
    }

    @Test
    public void clearCutsTheHistoryAtTheTime() {
        var cb = rec(ISimpleCallback.class);
        // Clearing up to 250 removes m1 (100) and m2 (200) and keeps m3 (300); the reply 8 becomes
        // syncTime.
        new ClearMessagesCallback(mm, GROUP, 250, cb).onSuccess(8);
        new ClearMessagesCallback(mm, GROUP, 300, cb).onFailure(5);
        // A failure with a null callback records nothing.
        new ClearMessagesCallback(mm, GROUP, 300, null).onFailure(5);
        assertEquals("[onConversationInfoUpdate[[g1]], onSuccess, onError[5]]", took());
        assertEquals(List.of("m3"), rows("SELECT message_uid FROM message"));
        assertEquals(8, mm.syncTime);
    }

    @Test
    public void deletesRemoveTheRowsAndTellTheListeners() {
        var cb = rec(ISimpleCallback.class);
        // Deleting by message id removes m3's row and sends the conversation update first, then
        // the caller's onSuccess, then the listeners' onMessageDelete with the deleted list.
        new DeleteByMessageIdCallback(cb, mm, GROUP, list(m3), list(m1, m2), list(m3)).onSuccess(7);
        ArrayList<Message> merged = list(m1);
        // The last list's messages end up added to merged, which goes from [m1] to [m1, m2].
        new DeleteByClientMsgNoCallback(cb, mm, GROUP, list(m1), merged, list(m2)).onSuccess(9);
        // Failures only report their code: no row goes and no listener hears of it, so m2 is still
        // stored.
        new DeleteByClientMsgNoCallback(cb, mm, GROUP, list(m2), merged, list()).onFailure(4);
        new DeleteByMessageIdCallback(cb, mm, GROUP, list(m2), list(), list(m2)).onFailure(3);
        assertEquals("[onConversationInfoUpdate[[g1]], onSuccess, onMessageDelete[g1, [m3]], onConversationInfoUpdate[[g1]],"
                + " onSuccess, onMessageDelete[g1, [m1]], onError[4], onError[3]]", took());
        assertEquals(List.of("m2"), rows("SELECT message_uid FROM message"));
        assertEquals(List.of(m1, m2), merged);
        // Replies 7 and then 9 leave syncTime at 9.
        assertEquals(9, mm.syncTime);
    }

    @Test
    public void recallReplacesTheContent() {
        var cb = rec(IRecallMessageCallback.class);
        // The recall turns m3's row into recall-info content that holds the extras map given to
        // the constructor; the conversation hears first, then the caller, then the listeners.
        new RecallMessageCallback(mm, m3, Map.of("by", "u"), "m3", cb).onSuccess(6);
        new RecallMessageCallback(mm, m2, Map.of(), "m2", cb).onFailure(2);
        assertEquals("[onConversationInfoUpdate[[g1]], onSuccess[m3], onMessageRecall[m3], onError[2]]", took());
        // rows joins the selected columns with '|', so the row begins with the content type.
        String row = rows("SELECT content_type, content FROM message WHERE message_uid = ?", "m3").get(0);
        assertTrue(row, row.startsWith("jg:recallinfo|") && row.contains("\"by\":\"u\""));
    }

    @Test
    public void editStoresTheContentAndTheModifiedFlag() {
        var cb = rec(IMessageCallback.class);
        // m2 starts with flags 2 so the edit can be seen on top of it: it ends at 3, and m3 goes
        // from 0 to 1.
        m2.flags = 2;
        var custom = new UnknownMessage();
        custom.setMessageType("x:custom");
        custom.setContent("{\"a\":1}");
        new MessageUpdateCallback(mm, custom, m2, "m2", cb).onSuccess(5);
        // Giving m3 a new VoiceMessage content also changes its stored content type.
        new MessageUpdateCallback(mm, new VoiceMessage(), m3, "m3", cb).onSuccess(4);
        new MessageUpdateCallback(mm, custom, m1, "m1", cb).onFailure(7);
        // only an edit of the newest message changes the conversation
        assertEquals("[onSuccess[m2], onMessageUpdate[m2], onConversationInfoUpdate[[g1]], onSuccess[m3],"
                + " onMessageUpdate[m3], onError[7]]", took());
        // m1's failed edit leaves it an image with flags 0.
        assertEquals(List.of("jg:img|0", "x:custom|3", VoiceMessage.TYPE + "|1"), rows("SELECT content_type, flags FROM message"));
        // Only m2's row, flags 3, holds the custom JSON content.
        assertEquals(List.of("{\"a\":1}"), rows("SELECT content FROM message WHERE flags = ?", "3"));
        // Replies 5 and then 4 leave syncTime at 5, so a lower reply does not move it back.
        assertEquals(5, mm.syncTime);
    }

    @Test
    public void failedSendIsMarkedAndReported() {
        // Two unsent messages without uids are saved with client numbers 42 and 43, then zeroed in
        // memory only, so the test can see whether the callback restores them.
        ExtendedMessage s1 = msg(null, 42), s2 = msg(null, 43);
        mm.saveMessages(list(s1, s2));
        s1.setClientMsgNo(0);
        s2.setClientMsgNo(0);
        // The failed send marks s1 FAIL and gives it back the client number 42 passed in; the
        // caller's onError gets null and the code.
        new MessageSendCallback(mm, 42, s1, rec(ISendMessageCallback.class)).onFail(21005, 42);
        // Without a callback s2's row is still marked failed, but its in-memory client number
        // stays 0.
        new MessageSendCallback(mm, 43, s2, null).onFail(3, 43);
        assertEquals("[onError[null, 21005]]", took());
        assertEquals(List.of(Message.MessageState.FAIL, 42L, 0L),
                List.of(s1.getState(), s1.getClientMsgNo(), s2.getClientMsgNo()));
        assertEquals(List.of("42|2", "43|2"), rows("SELECT client_msg_no, state FROM message WHERE message_uid IS NULL"));
    }

    @Test
    public void broadcastSendsToOneConversationAfterAnother() throws Exception {
        // A fake server under a fresh socket client lets the test read sent frames back and inject
        // replies through onReply.
        var server = new ImServer();
        c.webSocket = new WebSocketClient();
        c.webSocket.server = server;
        var to = List.of(conv("p1"), conv("p2"), conv("p3"));
        // Started at position 0 of three conversations, the first frame goes to p2, the second
        // entry.
        new BroadcastMessageTask(mm, m1, to, 0, 3, rec(IBroadcastMessageCallback.class)).run();
        var q = QueryMsgBody.parseFrom(server.frames.get(0));
        assertEquals("send_msg p2", q.getTopic() + " " + q.getTargetId());
        assertTrue(q.getData().toStringUtf8().contains("\"content_type\":\"jg:img\""));
        // A reply with code 0 and uid s2 completes p2; idle() lets the queued next send run before
        // the frame list is read.
        c.webSocket.onReply(q.getIndex(), 0, "s2");
        idle();
        q = QueryMsgBody.parseFrom(server.frames.get(1));
        assertEquals("p3", q.getTargetId());
        // A 21005 reply for p3 reports a null uid, the code and 3 of 3; p3 is last, so no further
        // frame is sent.
        c.webSocket.onReply(q.getIndex(), 21005, null);
        assertEquals("[onProgress[s2, 0, 2, 3], onProgress[null, 21005, 3, 3]]", took());
        assertEquals(2, server.frames.size());
        // Both sends are stored under conversation type 1 with their targets, state 1 for the
        // acknowledged and 2 for the failed one; p1 gets no row.
        assertEquals(List.of("s2|p2|1", "null|p3|2"),
                rows("SELECT message_uid, conversation_id, state FROM message WHERE conversation_type = ?", "1"));
    }

    @Test
    public void readReceiptMarksTheMessagesRead() {
        // The read-receipt dispatcher records too, so onMessagesRead shows before the caller's
        // onSuccess and one onMessageUpdate per message.
        mm.readReceiptDispatcher = rec(IMessageReadReceiptListener.class);
        var cb = rec(ISendReadReceiptCallback.class);
        new SendReadReceiptCallback(mm, List.of("m1", "m3"), cb, GROUP).onSuccess(500);
        new SendReadReceiptCallback(mm, List.of("m2"), cb, GROUP).onFailure(9);
        assertEquals("[onMessagesRead[g1, [m1, m3]], onSuccess, onMessageUpdate[m1], onMessageUpdate[m3], onError[9]]",
                took());
        // m1 and m3 get is_read 1 and read time 500 from the reply, m2 is untouched, and 500 also
        // becomes syncTime.
        assertEquals(List.of("m1|1|500", "m2|0|null", "m3|1|500"), rows("SELECT message_uid, is_read, read_time FROM message"));
        assertEquals(500, mm.syncTime);
    }

    @Test
    public void timedOutRequestFailsAndDropsTheTimer() {
        var cb = rec(ISendReadReceiptCallback.class);
        var tm = new TimeoutManager();
        tm.pending.put("k", new SendReadReceiptCallback(mm, List.of("m1"), cb, GROUP));
        // The timer already holds a task for "other", a key that is not pending.
        Timer timer = tm.timer = new Timer();
        timer.schedule(new ResponseTimeoutTask(tm, "other"), 60_000);
        // The first timeout removes "k" and fails its callback; with pending then empty the timer
        // is cancelled and cleared despite the other task, which the IllegalStateException on
        // scheduling shows.
        new ResponseTimeoutTask(tm, "k").run();
        // A second timeout for the same key finds nothing and reports nothing.
        new ResponseTimeoutTask(tm, "k").run();
        assertNull(tm.timer);
        assertThrows(IllegalStateException.class, () -> timer.schedule(new ResponseTimeoutTask(tm, "k"), 1));
        assertEquals("[onError[21005]]", took());
    }

    @Test
    public void groupReadDetailIsStoredAndReturned() throws Exception {
        var d = new GroupMessageReadInfoDetail();
        for (String name : new String[]{"readCount", "memberCount"}) {
            Field f = d.getClass().getDeclaredField(name);
            f.setAccessible(true);
            // Each field is set to the length of its own name, so readCount is 9 and memberCount
            // 11.
            f.setInt(d, name.length());
        }
        var cb = rec(JIMConst.IResultCallback.class);
        // The detail object itself is handed over, and its counts are copied onto m2's row.
        new GroupReadDetailCallback(mm, "m2", cb).onSuccess(d);
        new GroupReadDetailCallback(mm, "m2", cb).onError(5);
        new GroupReadDetailCallback(mm, "m2", null).onError(6);
        assertEquals("[onSuccess[" + d + "], onError[5]]", took());
        assertEquals(List.of("9|11"), rows("SELECT read_count, member_count FROM message WHERE message_uid = ?", "m2"));
    }

    @Test
    public void mediaDownloadStoresThePathOrSaysWhyNot() {
        var cb = rec(IDownloadMediaMessageCallback.class);
        var text = msg("t", 50);
        // A stored message whose content is a recall notice, so that a download can be asked of a
        // message that is not media.
        text.setContent(new RecallInfoMessage());
        text.setContentType(RecallInfoMessage.TYPE);
        mm.saveMessages(list(text));
        // An unknown uid gives 22001; a known message that is not media gives 23001.
        new DispatchRunnable(mm, 13, "none", cb).run();
        new DispatchRunnable(mm, 13, "t", cb).run();
        // A finished download writes the local path into m3's stored content, then updates the
        // conversation before onSuccess.
        new MediaDownloadHandler(mm, cb, (MediaMessageContent) m3.getContent(), m3).onDownloaded("/c/a.jpg");
        // A download error code passes through unchanged.
        new MediaDownloadHandler(mm, cb, (MediaMessageContent) m1.getContent(), m1).onError(23003);
        assertEquals("[onError[22001], onError[23001], onConversationInfoUpdate[[g1]], onSuccess[m3], onError[23003]]", took());
        assertEquals("/c/a.jpg", ((MediaMessageContent) c.db.findMessage(c.storeId(), "m3").getContent()).getLocalPath());
    }
}
