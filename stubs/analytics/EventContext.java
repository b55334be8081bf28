// Stand-in for the player analytics' event time: the period an event is about and when it happened.
package analytics;

import androidx.media3.exoplayer.source.A_2;
import app.analytics.EventTime;

public class EventContext extends EventTime {
    public EventContext(A_2 periodId, long realtimeMs) {
        super(realtimeMs, periodId);
    }
}
