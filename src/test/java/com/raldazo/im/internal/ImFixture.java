/*
 * Shared base for the internal Robolectric tests. It builds a user IMContext whose handlers use
 * the main looper and whose database is a real DbExecutor, and it provides small factories for
 * messages and conversations. rec builds recording proxies that log each call into log and each
 * argument into seen. took() drains the database executor and then the main looper, so posted
 * callbacks are logged before the log is read and cleared, and rows reads the same user's database
 * file directly.
 */
package com.raldazo.im.internal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import app.chat.ExtendedMessage;
import com.raldazo.im.core.IMContext;
import com.raldazo.im.db.DbExecutor;
import com.raldazo.im.model.*;
import com.raldazo.im.model.messages.ImageMessage;
import java.lang.reflect.Proxy;
import java.util.*;
import java.util.concurrent.*;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Callback recorders, and a user's context with a real database for Robolectric tests. */
abstract class ImFixture {
    /**
     * The conversation every message made by msg belongs to.
     */
    static final Conversation GROUP = new Conversation(Conversation.ConversationType.GROUP, "g1");
    final List<String> log = new ArrayList<>();
    /** Every argument the recorders got. */
    final List<Object> seen = new ArrayList<>();
    IMContext c;

    /** Callbacks run on the main looper; the database is the user's own. */
    static IMContext context() {
        var c = new IMContext();
        c.context = RuntimeEnvironment.getApplication();
        c.appKey = "k";
        c.userId = "u";
        c.handler = c.callbackHandler = new Handler(Looper.getMainLooper());
        // The database is keyed by storeId; rows opens its file name from the same storeId.
        c.db = new DbExecutor(c.context, c.storeId());
        return c;
    }

    /** An image message of the group, sent at t. */
    static ExtendedMessage msg(String id, long t) {
        var m = new ExtendedMessage();
        m.setMessageId(id);
        // The client number and the timestamp are both t, so sorting by either gives the same
        // order.
        m.setClientMsgNo(t);
        m.timestamp = t;
        m.setConversation(GROUP);
        var img = new ImageMessage();
        img.setUrl("http://h/" + id + ".jpg");
        m.setContent(img);
        // The content type is taken from the content so the two always agree.
        m.setContentType(img.getContentType());
        return m;
    }

    static Conversation conv(String id) {
        return new Conversation(Conversation.ConversationType.PRIVATE, id);
    }

    static ArrayList<Message> list(Message... ms) {
        return new ArrayList<>(List.of(ms));
    }

    /** Runs the posted tasks once the database thread is done. */
    void idle() {
        // The latch is counted down by a task on the database executor, so await returns once that
        // task has run. The result of await is not checked, so after five seconds idle goes on
        // regardless; an interrupt becomes an AssertionError.
        var done = new CountDownLatch(1);
        c.db.submit(done::countDown);
        try {
            done.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Runs main-looper tasks last, including any callbacks the database work posted.
        ShadowLooper.idleMainLooper();
    }

    /** The calls logged since last time, after the posted tasks ran. */
    String took() {
        // With no context there is nothing to drain, so only the log is returned.
        if (c != null) {
            idle();
        }
        String s = log.toString();
        log.clear();
        return s;
    }

    /** The rows the query gives, columns joined by "|". */
    List<String> rows(String sql, String... args) {
        List<String> out = new ArrayList<>();
        // Opens the database in private mode (0); try-with-resources closes both the cursor and
        // the database, even when the query fails.
        try (SQLiteDatabase db = c.context.openOrCreateDatabase("jim_" + c.storeId() + ".db", 0, null);
                Cursor cur = db.rawQuery(sql, args)) {
            while (cur.moveToNext()) {
                List<String> row = new ArrayList<>();
                for (int i = 0; i < cur.getColumnCount(); i++) {
                    row.add(cur.getString(i));
                }
                out.add(String.join("|", row));
            }
        }
        return out;
    }

    /** An implementation of the interface that logs each call as name[args]. */
    <T> T rec(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            if (m.getDeclaringClass() == Object.class) {
                // equals is identity, hashCode is always 1, and toString gives "rec".
                return m.getName().equals("equals") ? p == a[0] : m.getName().equals("hashCode") ? 1 : "rec";
            }
            // Methods with no parameters receive null args, which count as no arguments and log
            // just the name.
            seen.addAll(a == null ? List.of() : Arrays.asList(a));
            // Logs, for example, onChatroomJoinFail with ("r3", 21005) as onChatroomJoinFail[r3,
            // 21005].
            log.add(m.getName() + (a == null ? "" : fmt(Arrays.asList(a))));
            // Every recorded call returns null.
            return null;
        }));
    }

    /** Messages, users, moments and conversations by their ids. */
    static String fmt(Object o) {
        // Collections are formatted item by item, so a list holding a list of one conversation
        // with id a prints as [[a]]. Anything unmatched falls back to String.valueOf.
        return o instanceof Message x ? x.getMessageId()
                : o instanceof UserInfo x ? x.getUserId()
                : o instanceof Moment x ? x.getMomentId()
                : o instanceof ConversationInfo x ? fmt(x.getConversation())
                : o instanceof Conversation x ? x.getConversationId()
                : o instanceof Collection<?> x ? x.stream().map(ImFixture::fmt).toList().toString()
                : String.valueOf(o);
    }
}
