// Stand-in for the datatransport SQLite event store: contexts, transactions and cursor reading.
package store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import encoding.Encoding;
import java.io.ByteArrayOutputStream;
import java.util.function.Function;
import transport.ExtractorInputSession;

public class EventStore {
    /** The encoding of payloads stored without one (app.storage.EventStore.encoding). */
    public static final Encoding DEFAULT_ENCODING = new Encoding(app.storage.EventStore.encoding);

    public final SQLiteDatabase database;
    public final Config config;

    public EventStore(SQLiteDatabase database, Config config) {
        this.database = database;
        this.config = config;
    }

    /** The _id of the context's row in transport_contexts, or null when there is none. */
    public static Long findContextId(SQLiteDatabase database, ExtractorInputSession context) {
        // Matches a row on backend name and priority only, unlike the datatransport
        // SQLiteEventStore, which also matches the context's extras.
        Cursor cursor = database.query("transport_contexts", new String[] {"_id"}, "backend_name = ? and priority = ?",
                new String[] {context.getBackendName(), String.valueOf(app.priority.PriorityCodes.toValue(context.getPriority()))},
                null, null, null);
        return (Long) readCursor(cursor, c -> c.moveToNext() ? c.getLong(0) : null);
    }

    /** Hands the cursor to the reader, closes it and returns what the reader returned. */
    public static Object readCursor(Cursor cursor, Function<Cursor, ?> reader) {
        try {
            return reader.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    /** Runs the function on the database in one transaction, committed when it returns. */
    public Object runInTransaction(DatabaseFunction function) {
        database.beginTransaction();
        try {
            Object result = function.apply(database);
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    /** The payload of an event stored outside its row: its event_payloads chunks in order. */
    public byte[] readPayload(long eventId) {
        Cursor cursor = database.query("event_payloads", new String[] {"bytes"}, "event_id = ?",
                new String[] {String.valueOf(eventId)}, null, null, "sequence_num");
        return (byte[]) readCursor(cursor, c -> {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            while (c.moveToNext()) {
                byte[] chunk = c.getBlob(0);
                out.write(chunk, 0, chunk.length);
            }
            return out.toByteArray();
        });
    }

    public static class Config {
        /** The most events loaded at once. */
        public final int loadBatchSize;

        public Config(int loadBatchSize) {
            this.loadBatchSize = loadBatchSize;
        }
    }
}
