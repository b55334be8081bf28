// Stand-in for the player's analytics collector: the time of each event, the period queue and the listener set.
package analytics;

import android.os.SystemClock;
import android.util.SparseArray;

import androidx.media3.exoplayer.source.A_2;

import app.analytics.EventTime;

import com.google.common.collect.ImmutableList;

import listeners.ListenerHolder;
import listeners.ListenerSet;

public class AnalyticsDispatcher {
    /** The time of the last event sent, per event flag. */
    public final SparseArray<EventTime> eventTimes = new SparseArray<>();
    public final PeriodQueue periodQueue = new PeriodQueue();
    public final ListenerSet listeners = new ListenerSet();
    /** Set once the seek-started event was sent. */
    public boolean seeking;

    /** An event time for the playing period (the first queued one), or for none. */
    public EventTime currentEventTime() {
        return eventTime(periodQueue.periods.isEmpty() ? null : periodQueue.periods.get(0));
    }

    /** An event time now for periodId, which may be null. */
    public EventTime eventTime(A_2 periodId) {
        return new EventTime(SystemClock.elapsedRealtime(), periodId);
    }

    /**
     * Records the event's time under its flag and marks the flag pending on every listener not
     * released.
     */
    public void sendEvent(EventTime eventTime, int eventFlag, Object event) {
        // The collector's listener set would invoke event on each listener; this stub ignores
        // event and only records the time and marks the flag pending.
        eventTimes.put(eventFlag, eventTime);
        for (ListenerHolder holder : listeners.holders) {
            if (!holder.released) {
                holder.flags.flags.put(eventFlag, true);
                holder.pending = true;
            }
        }
    }

    /** The queued media periods, playing one first. */
    public static class PeriodQueue {
        public ImmutableList<A_2> periods = ImmutableList.of();
    }
}
