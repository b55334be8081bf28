// Stand-in for the player analytics' event time: the period an event is about and when it happened.
package analytics;

import androidx.media3.exoplayer.source.A_2;

public class EventContext {
    public final A_2 periodId;
    public final long realtimeMs;

    public EventContext(A_2 periodId, long realtimeMs) {
        this.periodId = periodId;
        this.realtimeMs = realtimeMs;
    }
}
