// Stand-in for the media player's message payload: a timestamp for a key.
package app.stats;

public class StatsTimestamp {
    public long timestamp;
    public long key;

    public StatsTimestamp(long timestamp, long key) {
        this.timestamp = timestamp;
        this.key = key;
    }
}
