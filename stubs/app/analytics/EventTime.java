// Stand-in for the player analytics' event time: when, and for which media period.
package app.analytics;

import androidx.media3.exoplayer.source.A_2;

public class EventTime {
    public final long realtimeMs;
    public final A_2 periodId;

    public EventTime(long realtimeMs, A_2 periodId) {
        this.realtimeMs = realtimeMs;
        this.periodId = periodId;
    }
}
