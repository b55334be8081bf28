// Stand-in for the datatransport SQLite event store: its default payload encoding.
package app.storage;

public final class EventStore {
    /** The encoding name of stored payloads. */
    public static final String encoding = "proto";

    private EventStore() {}
}
