// Stand-in for the media player's message payload: a timestamp for a key.
package app.sync;

public class TimestampEvent {
    public long timestamp;
    public long key;

    public TimestampEvent(long timestamp, long key) {
        this.timestamp = timestamp;
        this.key = key;
    }
}
