package com.raldazo.im.internal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import app.chat.ExtendedMessage;
import com.raldazo.im.core.IMContext;
import com.raldazo.im.db.DbExecutor;
import com.raldazo.im.model.Conversation;
import com.raldazo.im.model.ConversationInfo;
import com.raldazo.im.model.Message;
import com.raldazo.im.model.messages.ImageMessage;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A signed-in user's context on the main looper with a real database, and callback recorders. */
final class ImFixture {
    static final Conversation GROUP = new Conversation(Conversation.ConversationType.GROUP, "g1");

    static IMContext context() {
        IMContext c = new IMContext();
        c.context = RuntimeEnvironment.getApplication();
        c.appKey = "k";
        c.userId = "u";
        c.handler = new Handler(Looper.getMainLooper());
        c.callbackHandler = c.handler;
        c.db = new DbExecutor(c.context, c.storeId());
        return c;
    }

    /** An image message of the group, sent at t. */
    static ExtendedMessage msg(String id, long t) {
        ExtendedMessage m = new ExtendedMessage();
        m.setMessageId(id);
        m.setClientMsgNo(t);
        m.timestamp = t;
        m.setConversation(GROUP);
        ImageMessage img = new ImageMessage();
        img.setUrl("http://h/" + id + ".jpg");
        m.setContent(img);
        m.setContentType(img.getContentType());
        return m;
    }

    static ArrayList<Message> list(Message... ms) {
        return new ArrayList<>(List.of(ms));
    }

    /** Runs what was posted to the main looper, after the database thread is done. */
    static void idle(IMContext c) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        c.db.submit(done::countDown);
        done.await(5, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
    }

    /** The rows the query gives, columns joined by "|". */
    static List<String> rows(IMContext c, String sql, String... args) {
        List<String> out = new ArrayList<>();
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
    static <T> T rec(Class<T> type, List<String> log) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            if (m.getDeclaringClass() == Object.class) {
                return m.getName().equals("equals") ? p == a[0] : m.getName().equals("hashCode") ? 1 : "rec";
            }
            log.add(m.getName() + (a == null ? "" : fmt(Arrays.asList(a))));
            return null;
        }));
    }

    /** Messages by id, conversations and their infos by conversation id. */
    static String fmt(Object o) {
        if (o instanceof Message) {
            return ((Message) o).getMessageId();
        }
        if (o instanceof ConversationInfo) {
            return fmt(((ConversationInfo) o).getConversation());
        }
        if (o instanceof Conversation) {
            return ((Conversation) o).getConversationId();
        }
        if (o instanceof Collection) {
            List<String> out = new ArrayList<>();
            for (Object x : (Collection<?>) o) {
                out.add(fmt(x));
            }
            return out.toString();
        }
        return String.valueOf(o);
    }
}
