/*
 * Each test builds a server-fetch callback by hand, feeds it a page or an error, and checks two
 * things: the calls it made on a recording callback, read back as one string through took(), and
 * the message rows left in the database, read with rows(). The fixture messages a, b and z carry
 * 100, 200 and 50, and those numbers come back as the times that the paged and V2 callbacks
 * report.
 */
package com.raldazo.im.internal;

import static org.junit.Assert.*;

import app.chat.ExtendedMessage;
import com.raldazo.im.JIMConst.PullDirection;
import com.raldazo.im.interfaces.IMessageManager.*;
import com.raldazo.im.model.Message;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Pages of messages from the server: stored, merged with the local ones and handed over. */
@RunWith(RobolectricTestRunner.class)
public class MessageFetchTest extends ImFixture {
    /**
     * JUnit makes a new instance for every test method, so each test gets its own manager on the
     * fixture context, which is also kept in c.
     */
    final MessageManager mm = new MessageManager(c = context());
    final ExtendedMessage a = msg("a", 100), b = msg("b", 200), z = msg("z", 50);

    @Test
    public void remoteAndMentionPagesAreStored() {
        var fin = rec(IGetMessagesWithFinishCallback.class);
        ArrayList<Message> page = list(a);
        new RemoteMessagesCallback(mm, fin).onSuccess(page, true);
        // The page is cleared after the call, yet the expected string still lists a, so what was
        // reported does not depend on the caller's list staying intact.
        page.clear();
        new RemoteMessagesCallback(mm, fin).onError(3);
        // With a null callback the page is still stored, since b is among the rows, and nothing is
        // recorded.
        new RemoteMessagesCallback(mm, null).onSuccess(list(b), false);
        new MessageMentionCallback(mm, fin).onSuccess(list(z), false);
        new MessageMentionCallback(mm, fin).onFail(4);
        var plain = rec(IGetMessagesCallback.class);
        // MessageGetCallback reports only the list; the finished flag given to onSuccess does not
        // appear in the recorded call.
        new MessageGetCallback(mm, plain).onSuccess(list(a, b), true);
        new MessageGetCallback(mm, plain).onFail(9);
        assertEquals("[onSuccess[[a], true], onError[3], onSuccess[[z], false], onError[4], onSuccess[[a, b]], onError[9]]",
                took());
        // a arrives in two pages but leaves one row, so saving the same uid again does not add a
        // second row.
        assertEquals(List.of("a", "b", "z"), rows("SELECT message_uid FROM message ORDER BY 1"));
    }

    @Test
    public void localAndRemoteMergeOnceEachOldestFirst() {
        var newerB = msg("b", 200);
        var cb = rec(IGetLocalAndRemoteMessagesCallback.class);
        // Local [b, a] and remote [z, newerB] merge into [z, a, b], ordered by 50, 100, 200, with
        // b kept only once.
        new MergedMessagesCallback(mm, list(b, a), cb).onSuccess(list(z, newerB), false);
        // An empty remote page with a null callback records nothing.
        new MergedMessagesCallback(mm, list(a), null).onSuccess(list(), true);
        new MergedMessagesCallback(mm, list(a), cb).onError(8);
        assertEquals("[onSuccess[[z, a, b]], onError[8]]", took());
        // The b in the merged list is the remote copy, newerB, not the local one.
        assertSame(newerB, ((List<?>) seen.get(0)).get(2));
        // Only the remote page is written: a came only from the local list and has no row.
        assertEquals(List.of("b", "z"), rows("SELECT message_uid FROM message ORDER BY 1"));
    }

    @Test
    public void pagedFetchKeepsCountMessages() {
        var cb = rec(IGetMessagesCallbackV3.class);
        // OLDER with count 2: local b and a plus remote z make three messages, the two newest [a,
        // b] are kept, 100 is a's number, and the flag is true while the remote page is
        // unfinished.
        new PagedMessagesCallback(mm, list(b, a), 2, PullDirection.OLDER, 7, cb).onSuccess(list(z), false);
        // NEWER keeps the two oldest, [z, a], and reports 100, the newest one kept; with the
        // remote page finished the flag is false.
        new PagedMessagesCallback(mm, list(b, a), 2, PullDirection.NEWER, 7, cb).onSuccess(list(z), true);
        // With nothing to return, the start time 7 given to the constructor comes back.
        new PagedMessagesCallback(mm, list(), 2, PullDirection.NEWER, 7, cb).onSuccess(list(), true);
        // On error the local list alone is trimmed the same way, [z, a, b] to [a, b], with the
        // code as the fourth argument; the flag is true here, where z was dropped, and false
        // below, where the list already fits.
        new PagedMessagesCallback(mm, list(z, a, b), 2, PullDirection.OLDER, 7, cb).onError(5);
        new PagedMessagesCallback(mm, list(a, b), 2, PullDirection.OLDER, 7, cb).onError(6);
        assertEquals("[onGetMessages[[a, b], 100, true, 0], onGetMessages[[z, a], 100, false, 0],"
                + " onGetMessages[[], 7, false, 0], onGetMessages[[a, b], 100, true, 5], onGetMessages[[a, b], 100, false, 6]]",
                took());
    }

    @Test
    public void v2FetchGivesTheTimeToLoadMoreFrom() {
        var cb = rec(IGetMessagesCallbackV2.class);
        // NEWER reports 200, the largest number in the page; OLDER reports 50, the smallest.
        new MessagesFetchCallback(mm, PullDirection.NEWER, cb).onSuccess(list(z, a, b), false);
        new MessagesFetchCallback(mm, PullDirection.OLDER, cb).onSuccess(list(z, a, b), true);
        // A null page is passed through as null with 0 as the time.
        new MessagesFetchCallback(mm, PullDirection.NEWER, cb).onSuccess(null, true);
        new MessagesFetchCallback(mm, PullDirection.OLDER, cb).onError(2);
        // A null callback on error records nothing.
        new MessagesFetchCallback(mm, PullDirection.OLDER, null).onError(2);
        assertEquals("[onSuccess[[z, a, b], 200, false], onSuccess[[z, a, b], 50, true], onSuccess[null, 0, true], onError[2]]",
                took());
    }
}
