// Stand-in for the player analytics collector: makes event times and keeps the events sent.
package analytics;

import androidx.media3.exoplayer.source.A_2;

import java.util.ArrayList;
import java.util.List;

import listeners.EventInvocation;
import logging.LogSink;

public class EventCollector {
    public LogSink sink = new LogSink();
    public final List<Integer> eventIds = new ArrayList<>();
    public final List<EventInvocation> invocations = new ArrayList<>();

    /** The event time for a period (null = no period), stamped now. */
    public EventContext contextFor(A_2 periodId) {
        return new EventContext(periodId, System.currentTimeMillis());
    }

    public void send(EventContext eventTime, int eventId, EventInvocation invocation) {
        this.eventIds.add(eventId);
        this.invocations.add(invocation);
    }
}
