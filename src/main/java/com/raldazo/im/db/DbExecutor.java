/*
 * Stores one user's chat data in an SQLite file named from the store id, and turns rows back into
 * model objects. The open helper creates the six tables on first open. Every method gets the
 * writable database through db(), which opens the file lazily. Messages are written by toValues
 * and read by queryMessages, which builds every row as an ExtendedMessage, so the two must agree
 * on column names and encodings such as the state ordinal. Methods run on the caller's thread;
 * submit and execute queue a Runnable, such as a BatchUpdateTask, on one daemon thread that runs
 * tasks in order.
 */
package com.raldazo.im.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import app.chat.ExtendedMessage;
import com.raldazo.im.model.Conversation;
import com.raldazo.im.model.FriendInfo;
import com.raldazo.im.model.GroupInfo;
import com.raldazo.im.model.GroupMessageReadInfo;
import com.raldazo.im.model.Message;
import com.raldazo.im.model.MessageContent;
import com.raldazo.im.model.Moment;
import com.raldazo.im.model.UserInfo;
import com.raldazo.im.model.messages.UnknownMessage;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONArray;

/**
 * The signed-in user's database (SQLite): messages, conversations, users, groups, friends and
 * moments. Writes may run on its own thread through {@link #submit}/{@link #execute}.
 */
public class DbExecutor {
    /**
     * onCreate runs these in order when the file is first created. message_uid is UNIQUE, so
     * replacing inserts collide on it, but SQLite lets many rows hold NULL there, which is why
     * messages without an id are matched by client_msg_no instead. conversation_info is keyed by
     * the full (id, type, sub channel) triple.
     */
    private static final String[] SCHEMA = {
        "CREATE TABLE message (id INTEGER PRIMARY KEY AUTOINCREMENT, message_uid TEXT UNIQUE,"
            + " client_msg_no INTEGER, conversation_id TEXT, conversation_type INTEGER, sub_channel TEXT,"
            + " content_type TEXT, content TEXT, flags INTEGER, state INTEGER, timestamp INTEGER,"
            + " seq_id INTEGER, sender_id TEXT, is_read INTEGER, read_time INTEGER, read_count INTEGER,"
            + " member_count INTEGER)",
        "CREATE TABLE conversation_info (conversation_id TEXT, conversation_type INTEGER,"
            + " sub_channel TEXT, mention_info TEXT,"
            + " PRIMARY KEY (conversation_id, conversation_type, sub_channel))",
        "CREATE TABLE user (user_id TEXT PRIMARY KEY, name TEXT, portrait TEXT)",
        "CREATE TABLE friend (user_id TEXT PRIMARY KEY, name TEXT, portrait TEXT)",
        "CREATE TABLE group_info (group_id TEXT PRIMARY KEY, name TEXT, portrait TEXT)",
        "CREATE TABLE moment (moment_id TEXT PRIMARY KEY, content TEXT, medias TEXT,"
            + " create_time INTEGER, user_id TEXT)"
    };
    /**
     * Binds in the order conversationArgs builds them: id, the type value as text, then sub
     * channel.
     */
    private static final String WHERE_CONVERSATION =
            "conversation_id = ? AND conversation_type = ? AND sub_channel = ?";

    private final SQLiteOpenHelper helper;
    /**
     * With one worker thread, submitted tasks never overlap and run in submit order; the thread is
     * a daemon, so it does not keep the process alive.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "jim-db");
        thread.setDaemon(true);
        return thread;
    });

    public DbExecutor(Context context, String storeId) {
        // Version 1 of a file named jim_<storeId>.db; for example, store id k_u opens jim_k_u.db,
        // so each app key and user pair gets its own file.
        this.helper = new SQLiteOpenHelper(context, "jim_" + storeId + ".db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String sql : SCHEMA) {
                    db.execSQL(sql);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * SQLiteOpenHelper opens the file on the first call, running onCreate if needed, and returns
     * the same open database after that.
     */
    private SQLiteDatabase db() {
        return helper.getWritableDatabase();
    }

    /** Runs the task on the database thread. */
    public void submit(Runnable task) {
        executor.execute(task);
    }

    /** Same as {@link #submit}. */
    public void execute(Runnable task) {
        submit(task);
    }

    public void execSQL(String sql, Object[] args) {
        db().execSQL(sql, args);
    }

    public void execSql(String sql, String[] args) {
        execSQL(sql, args);
    }

    // ---- messages

    /** Inserts or replaces each message, known by its messageId, or by its clientMsgNo before it has one. */
    public void saveMessages(List<? extends Message> messages) {
        SQLiteDatabase db = db();
        // One transaction covers the whole list: if any write throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back every message.
        db.beginTransaction();
        try {
            for (Message m : messages) {
                ContentValues v = toValues(m);
                // A message without an id first tries to update its pending row by client number.
                // Example: saving client number 42 twice without an id, the first update changes 0
                // rows and falls through to the insert, while the second changes 1 row and skips
                // the insert, so no duplicate row appears.
                if (m.getMessageId() == null && db.update("message", v,
                        "message_uid IS NULL AND client_msg_no = ?", new String[]{String.valueOf(m.getClientMsgNo())}) > 0) {
                    continue;
                }
                // A message with an id, or a pending one with no row yet, is inserted; an existing
                // row with the same message_uid is replaced whole.
                db.insertWithOnConflict("message", null, v, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The message with this id in this store, null if none. */
    public ExtendedMessage findMessage(String storeId, String messageId) {
        // A null id returns null without running a query.
        if (messageId == null) {
            return null;
        }
        List<Message> found = queryMessages("message_uid = ?", new String[]{messageId}, null, null);
        // The cast holds because queryMessages builds every row as an ExtendedMessage.
        return found.isEmpty() ? null : (ExtendedMessage) found.get(0);
    }

    /** The stored messages among these ids, oldest first. */
    public List<Message> getMessagesByIds(List ids) {
        ArrayList<Message> result = new ArrayList<>();
        // One query per id, so the results follow the order of the ids given. An id with no row
        // adds nothing, and each id is matched by its String.valueOf text.
        for (Object id : ids) {
            result.addAll(queryMessages("message_uid = ?", new String[]{String.valueOf(id)}, null, null));
        }
        return result;
    }

    /** The newest message of the conversation, null if it has none. */
    public Message getLatestMessage(Conversation conversation) {
        // Takes the newest by timestamp DESC with limit 1; SQLite does not define which row wins
        // among equal timestamps.
        List<Message> found = queryMessages(WHERE_CONVERSATION, conversationArgs(conversation), "timestamp DESC", "1");
        return found.isEmpty() ? null : found.get(0);
    }

    public void updateMessageContent(MessageContent content, String contentType, String messageUid) {
        ContentValues v = new ContentValues();
        v.put("content_type", contentType);
        // Encoded the same way toValues does, so queryMessages can decode the content with the new
        // content type.
        v.put("content", data(content));
        db().update("message", v, "message_uid = ?", new String[]{messageUid});
    }

    /** Removes the conversation's messages up to the time. */
    public void clearMessages(Conversation conversation, long beforeTime, String senderId) {
        String[] conv = conversationArgs(conversation);
        // The bound is inclusive: a message stamped exactly at beforeTime is removed too.
        db().delete("message", WHERE_CONVERSATION + " AND timestamp <= ?",
                new String[]{conv[0], conv[1], conv[2], String.valueOf(beforeTime)});
    }

    public void deleteMessagesByClientMsgNo(ArrayList messages) {
        // Each item must be a Message, or the cast throws. Every row with that client number is
        // deleted, one statement per item, outside a transaction.
        for (Object item : messages) {
            db().delete("message", "client_msg_no = ?", new String[]{String.valueOf(((Message) item).getClientMsgNo())});
        }
    }

    public void deleteMessagesByMessageId(ArrayList messages) {
        for (Object item : messages) {
            // One delete per item, outside any transaction, so a failure midway leaves the earlier
            // deletes done.
            db().delete("message", "message_uid = ?", new String[]{((Message) item).getMessageId()});
        }
    }

    /** Marks the messages with these ids read at the time. */
    public void setMessagesRead(long readTime, List messageIds) {
        ContentValues v = new ContentValues();
        v.put("is_read", 1);
        v.put("read_time", readTime);
        // The same values are reused for every id; an id with no row is passed over by update
        // without error.
        for (Object id : messageIds) {
            db().update("message", v, "message_uid = ?", new String[]{String.valueOf(id)});
        }
    }

    public void updateGroupReadInfo(String messageId, GroupMessageReadInfo info) {
        ContentValues v = new ContentValues();
        // Only the two count columns change; a messageId with no row changes nothing.
        v.put("read_count", info.getReadCount());
        v.put("member_count", info.getMemberCount());
        db().update("message", v, "message_uid = ?", new String[]{messageId});
    }

    // ---- conversations

    /** Stores the conversation's mention info as JSON ("" when there is none). */
    public void updateMentionInfo(Conversation conversation, String mentionInfo) {
        String[] conv = conversationArgs(conversation);
        ContentValues v = new ContentValues();
        v.put("conversation_id", conv[0]);
        v.put("conversation_type", conv[1]);
        v.put("sub_channel", conv[2]);
        v.put("mention_info", mentionInfo);
        // Replaces on the (id, type, sub channel) key, so a later call overwrites the earlier
        // mention info instead of adding a row.
        db().insertWithOnConflict("conversation_info", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    // ---- profiles and moments

    public void saveUsers(List<? extends UserInfo> users) {
        saveProfiles("user", "user_id", users);
    }

    public void saveFriends(List<? extends FriendInfo> friends) {
        // FriendInfo is accepted where UserInfo is expected, so friend rows take the same id, name
        // and portrait fields.
        saveProfiles("friend", "user_id", friends);
    }

    public void saveGroups(List<? extends GroupInfo> groups) {
        SQLiteDatabase db = db();
        for (GroupInfo g : groups) {
            ContentValues v = new ContentValues();
            v.put("group_id", g.getGroupId());
            v.put("name", g.getGroupName());
            v.put("portrait", g.getPortrait());
            // Replaces on group_id: a later save of the same group overwrites its name and
            // portrait, even with null.
            db.insertWithOnConflict("group_info", null, v, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public void saveMoments(List<Moment> moments) {
        SQLiteDatabase db = db();
        for (Moment m : moments) {
            ContentValues v = new ContentValues();
            v.put("moment_id", m.getMomentId());
            v.put("content", m.getContent());
            // The media list is stored as JSON array text; a null list is stored as NULL.
            v.put("medias", m.getMediaList() == null ? null : new JSONArray(m.getMediaList()).toString());
            v.put("create_time", m.getCreateTime());
            // Only the author's id is kept; a moment without user info gets a NULL user_id.
            v.put("user_id", m.getUserInfo() == null ? null : m.getUserInfo().getUserId());
            db.insertWithOnConflict("moment", null, v, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    // ---- rows

    private void saveProfiles(String table, String key, List<? extends UserInfo> users) {
        SQLiteDatabase db = db();
        for (UserInfo u : users) {
            ContentValues v = new ContentValues();
            v.put(key, u.getUserId());
            v.put("name", u.getUserName());
            v.put("portrait", u.getPortrait());
            // Each row is replaced whole on its key, with no transaction, so a failure stops
            // partway with the earlier rows already saved.
            db.insertWithOnConflict(table, null, v, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /** What the content column keeps: the JSON of the content, or an unknown content's own text. */
    public static String data(MessageContent content) {
        // Unknown content keeps its own text unchanged, so content that cannot be parsed survives
        // a save and reload.
        if (content instanceof UnknownMessage) {
            return ((UnknownMessage) content).getContent();
        }
        // Null content is stored as NULL; any other content is stored as the string of its
        // encode() result.
        return content == null ? null : content.encode().toString();
    }

    private static String[] conversationArgs(Conversation c) {
        // The order must match WHERE_CONVERSATION, and the type is sent as the text of its numeric
        // value.
        return new String[]{c.getConversationId(), String.valueOf(c.getConversationType().getValue()),
            c.getSubChannel()};
    }

    private static ContentValues toValues(Message m) {
        ContentValues v = new ContentValues();
        v.put("message_uid", m.getMessageId());
        v.put("client_msg_no", m.getClientMsgNo());
        Conversation c = m.getConversation();
        // A message without a conversation leaves the three conversation columns unset, and
        // queryMessages then rebuilds it with no conversation.
        if (c != null) {
            String[] conv = conversationArgs(c);
            v.put("conversation_id", conv[0]);
            // Stored here as an integer, while query arguments pass it as text; the column's
            // INTEGER affinity lets SQLite compare the two as equal.
            v.put("conversation_type", c.getConversationType().getValue());
            v.put("sub_channel", conv[2]);
        }
        v.put("content_type", m.getContentType());
        v.put("content", data(m.getContent()));
        v.put("flags", m.flags);
        // Stored as the enum ordinal and read back by index in queryMessages, so reordering the
        // MessageState constants changes the meaning of stored rows.
        v.put("state", m.getState() == null ? null : m.getState().ordinal());
        v.put("timestamp", m.getTimestamp());
        // Only ExtendedMessage carries seq_id, is_read and sender_id; a plain Message leaves those
        // columns out.
        if (m instanceof ExtendedMessage) {
            ExtendedMessage e = (ExtendedMessage) m;
            v.put("seq_id", e.seqId);
            v.put("is_read", e.isRead ? 1 : 0);
            v.put("sender_id", e.sender == null ? null : e.sender.getUserId());
        }
        return v;
    }

    private List<Message> queryMessages(String where, String[] args, String order, String limit) {
        ArrayList<Message> result = new ArrayList<>();
        // The default order is oldest first, and try-with-resources closes the cursor even when a
        // row fails to decode.
        try (Cursor c = db().query("message", null, where, args, null, null,
                order == null ? "timestamp ASC" : order, limit)) {
            while (c.moveToNext()) {
                ExtendedMessage m = new ExtendedMessage();
                m.setMessageId(c.getString(c.getColumnIndexOrThrow("message_uid")));
                m.setClientMsgNo(c.getLong(c.getColumnIndexOrThrow("client_msg_no")));
                String convId = c.getString(c.getColumnIndexOrThrow("conversation_id"));
                if (convId != null) {
                    // Rows without a conversation id get no conversation at all.
                    Conversation conv = new Conversation(Conversation.ConversationType.fromValue(
                            c.getInt(c.getColumnIndexOrThrow("conversation_type"))), convId);
                    conv.setSubChannel(c.getString(c.getColumnIndexOrThrow("sub_channel")));
                    m.setConversation(conv);
                }
                String type = c.getString(c.getColumnIndexOrThrow("content_type"));
                m.setContentType(type);
                // Decoded by the stored content type; this is the counterpart of data().
                m.setContent(MessageContent.fromJson(type, c.getString(c.getColumnIndexOrThrow("content"))));
                m.flags = c.getInt(c.getColumnIndexOrThrow("flags"));
                // The edited state is derived from the IS_MODIFIED bit of flags and is not stored
                // separately.
                m.setEdit((m.flags & MessageContent.MessageFlag.IS_MODIFIED.getValue()) != 0);
                int state = c.getColumnIndexOrThrow("state");
                // A NULL state stays null; any other value indexes MessageState.values(), so a
                // number out of range throws.
                m.setState(c.isNull(state) ? null : Message.MessageState.values()[c.getInt(state)]);
                m.setTimestamp(c.getLong(c.getColumnIndexOrThrow("timestamp")));
                // Android's cursor returns 0 for a NULL integer, so messages saved without these
                // columns read back as seq 0 and unread.
                m.seqId = c.getLong(c.getColumnIndexOrThrow("seq_id"));
                m.isRead = c.getInt(c.getColumnIndexOrThrow("is_read")) != 0;
                String senderId = c.getString(c.getColumnIndexOrThrow("sender_id"));
                if (senderId != null) {
                    // Only the sender's id is restored; the name and portrait on this UserInfo
                    // stay unset.
                    m.sender = new UserInfo();
                    m.sender.setUserId(senderId);
                }
                result.add(m);
            }
        }
        return result;
    }
}
