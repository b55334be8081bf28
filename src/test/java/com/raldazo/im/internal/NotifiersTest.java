/*
 * Each notifier holds a target, some values and an int type, and run() calls one method of the
 * target chosen by that type; the tests run every type and compare the recorded calls. Listener
 * notifiers take a key and listener pair, which entry() builds. For result and error notifiers the
 * type also fixes which code is reported.
 */
package com.raldazo.im.internal;

import static org.junit.Assert.*;

import app.chat.ExtendedMessage;
import com.raldazo.im.interfaces.*;
import com.raldazo.im.interfaces.IChatroomManager.*;
import com.raldazo.im.interfaces.IConversationManager.*;
import com.raldazo.im.interfaces.IMessageManager.*;
import com.raldazo.im.model.*;
import java.util.*;
import org.junit.Test;

/** Tasks that hand one result or event to a callback or listener. */
public class NotifiersTest extends ImFixture {
    final ExtendedMessage m = msg("m1", 1);

    <T> Map.Entry<String, T> entry(Class<T> type) {
        // The key "k" appears in no expected output; only the recording listener matters.
        return Map.entry("k", rec(type));
    }

    @Test
    public void chatroomEventsGoByType() {
        var l = entry(IChatroomListener.class);
        // Type 1 with code 8 is a quit failure for room r1.
        new ChatroomListenerNotifier(l, "r1", 8, 1).run();
        assertEquals("[onChatroomQuitFail[r1, 8]]", took());
        var attrs = new HashMap<>(Map.of("a", "b"));
        var al = entry(IChatroomAttributesListener.class);
        new ChatroomAttributesListenerNotifier(al, "r1", attrs, 0).run();
        // Type 0 reports an update and type 3 a delete of the same attributes.
        new ChatroomAttributesListenerNotifier(al, "r1", attrs, 3).run();
        assertEquals("[onAttributesUpdate[r1, {a=b}], onAttributesDelete[r1, {a=b}]]", took());
        var cb = rec(IChatroomAttributesUpdateCallback.class);
        for (int type = 0; type < 4; type++) {
            new ChatroomAttributesNotifier(cb, type).run();
        }
        new ChatroomAttributesResultNotifier(cb, 5, attrs, 1).run();
        new ChatroomAttributesUpdateNotifier(cb, attrs, 1).run();
        // Types 0 and 1 complete with 21003 and types 2 and 3 with 0, all without attributes; the
        // result notifier passes its own code 5, and the update notifier at type 1 reports 24001
        // with the map.
        assertEquals("[onComplete[21003, null], onComplete[21003, null], onComplete[0, null], onComplete[0, null],"
                + " onComplete[5, {a=b}], onComplete[24001, {a=b}]]", took());
    }

    @Test
    public void conversationEventsGoByKind() {
        var l = entry(IConversationListener.class);
        var kinds = new StringBuilder();
        for (int kind = 0; kind < 20; kind++) {
            new ConversationListenerTask(l, new ArrayList<>(), kind).run();
            // took() is read every round so each string holds one call; position 19 is the letter
            // after "[onConversationInfo", A, D or U.
            kinds.append(took().charAt(19));
        }
        // Add, Delete, Update
        assertEquals("UUAUUUUDUUUUADAUDUUU", kinds.toString());
        var t = entry(IConversationTagListener.class);
        for (int kind : new int[]{0, 1, 2, 5}) {
            // Kinds 0 and 2 add to the tag; kinds 1 and 5 remove from it.
            new ConversationTagTask(t, "tag", List.of("c1"), kind).run();
        }
        assertEquals("[onConversationsAddToTag[tag, [c1]], onConversationsRemoveFromTag[tag, [c1]],"
                + " onConversationsAddToTag[tag, [c1]], onConversationsRemoveFromTag[tag, [c1]]]", took());
        var cb = rec(IConversationManager.ISimpleCallback.class);
        for (int type = 0; type < 14; type++) {
            new SimpleCallbackRunnable(cb, type).run();
        }
        // The regex cuts onError[2100x] down to its last digit: types 0 to 12 report 21003 or
        // 21005 in the order shown, and only type 13 succeeds.
        assertEquals("[3, 3, 5, 3, 5, 5, 5, 3, 5, 3, 5, 5, 5, onSuccess]", took().replaceAll("onError\\[2100(.)]", "$1"));
    }

    @Test
    public void sendResultsGoByType() {
        var cb = rec(ISendMessageCallback.class);
        for (int type = 0; type < 3; type++) {
            // Types 0 and 1 fail with 21003 and 21005; type 2 succeeds.
            new SendMessageNotifier(cb, m, type).run();
        }
        assertEquals("[onError[m1, 21003], onError[m1, 21005], onSuccess[m1]]", took());
        var media = rec(ISendMediaMessageCallback.class);
        for (int type = 0; type < 4; type++) {
            // Types 0 to 2 all fail with 22003; type 3 cancels.
            new SendMediaMessageNotifier(media, m, type).run();
        }
        assertEquals("[onError[m1, 22003], onError[m1, 22003], onError[m1, 22003], onCancel[m1]]", took());
        // seen holds every recorded argument in call order, so 5, 7, 9 and 11 are the messages of
        // the four media calls; the type 2 error at 9 hands over a message other than m.
        assertEquals(List.of(m, m, m), List.of(seen.get(5), seen.get(7), seen.get(11)));
        assertNotSame(m, seen.get(9));
    }

    @Test
    public void errorNotifiersMapTypesToCodes() {
        var cb = rec(IMessageCallback.class);
        for (int type = 0; type < 3; type++) {
            new MessageErrorNotifier(cb, type).run();
        }
        var dl = rec(IDownloadMediaMessageCallback.class);
        for (int type = 0; type < 6; type++) {
            new DownloadMediaErrorNotifier(dl, type).run();
        }
        new ReadReceiptNotifier(rec(ISendReadReceiptCallback.class), 0).run();
        // Message errors for types 0 to 2 give 21003, 22001, 21005; download errors for types 0 to
        // 5 give 22001, 23001, 23002, 23004, 23005, 23005; a read receipt at type 0 gives 21005.
        assertEquals("[21003, 22001, 21005, 22001, 23001, 23002, 23004, 23005, 23005, 21005]", took().replaceAll("onError\\[(\\d+)]", "$1"));
    }

    @Test
    public void messageListenersHearUpdatesAndReactions() {
        var l = entry(IMessageListener.class);
        new MessageListenerNotifier(l, m, 1).run();
        new MessageListenerNotifier(l, m, 0).run();
        // Type 1 is an update, while types 0 and 4 both report a receive.
        new MessageListenerNotifier(l, m, 4).run();
        var r = new MessageReaction();
        new MessageReactionNotifier(l, m, r, 0).run();
        // Reaction type 0 adds and type 2 removes, each reported with m's conversation g1 and the
        // reaction itself.
        new MessageReactionNotifier(l, m, r, 2).run();
        assertEquals("[onMessageUpdate[m1], onMessageReceive[m1], onMessageReceive[m1], onMessageReactionAdd[g1, " + r
                + "], onMessageReactionRemove[g1, " + r + "]]", took());
    }

    @Test
    public void resultErrorsCheckForNullOnlyFromTypeTwo() {
        for (int type = 0; type < 2; type++) {
            var r = new ResultErrorRunnable(null, 6, type);
            // With a null callback types 0 and 1 throw NullPointerException on run.
            assertThrows(NullPointerException.class, r::run);
        }
        // Type 2 returns without touching the null callback.
        new ResultErrorRunnable(null, 6, 2).run();
    }
}
