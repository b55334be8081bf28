// Stand-in for the player analytics collector: makes event times and sends the events.
package analytics;

import android.os.SystemClock;

import androidx.media3.exoplayer.source.A_2;

import listeners.EventInvocation;
import logging.MediaPeriodQueueTracker;

public class EventCollector extends AnalyticsDispatcher {
    public MediaPeriodQueueTracker mediaPeriodQueueTracker = new MediaPeriodQueueTracker();

    /** The event time for a period (null = no period), stamped now. */
    public EventContext contextFor(A_2 periodId) {
        return new EventContext(periodId, SystemClock.elapsedRealtime());
    }

    public void send(EventContext eventTime, int eventId, EventInvocation invocation) {
        sendEvent(eventTime, eventId, invocation);
    }
}
