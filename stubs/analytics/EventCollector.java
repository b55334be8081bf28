// Stand-in for the player analytics collector: makes event times and sends the events.
package analytics;

import android.os.SystemClock;

import androidx.media3.exoplayer.source.A_2;

import listeners.EventInvocation;
import logging.LogSink;

public class EventCollector extends AnalyticsDispatcher {
    public LogSink sink = new LogSink();

    /** The event time for a period (null = no period), stamped now. */
    public EventContext contextFor(A_2 periodId) {
        return new EventContext(periodId, SystemClock.elapsedRealtime());
    }

    public void send(EventContext eventTime, int eventId, EventInvocation invocation) {
        sendEvent(eventTime, eventId, invocation);
    }
}
