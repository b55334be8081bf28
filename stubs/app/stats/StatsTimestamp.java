// Stand-in for the media player's message payload under its other name: the same timestamp for a key.
package app.stats;

import app.sync.TimestampEvent;

public class StatsTimestamp extends TimestampEvent {
    public StatsTimestamp(long timestamp, long key) {
        super(timestamp, key);
    }
}
