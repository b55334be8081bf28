/*
 * Reports one event with code 1006 to the owner's EventCollector, carrying the window index and
 * the start and end values this runnable was built with. Each run builds the event context from
 * the last period in the collector's queue tracker, or from null when that queue is empty.
 */
package app.events;

import analytics.EventCollector;
import analytics.EventContext;

import androidx.media3.exoplayer.source.A_2;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

import listeners.EventInvocation;
import logging.MediaPeriodQueueTracker;

public final class EventDispatchRunnable implements Runnable {
    public final ListenerHolder owner;
    public final long startTime;
    public final long endTime;
    public final int windowIndex;

    public EventDispatchRunnable(
            ListenerHolder owner, int windowIndex, long startTime, long endTime) {
        this.owner = owner;
        this.windowIndex = windowIndex;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final void run() {
        EventCollector listener = this.owner.listener;
        MediaPeriodQueueTracker mediaPeriodQueueTracker = listener.mediaPeriodQueueTracker;
        // An empty queue gives a null period. Iterables.getLast is only called on a non-empty list.
        EventContext eventTime = listener.contextFor((((ImmutableList) mediaPeriodQueueTracker.queue).isEmpty() ? null : (A_2) Iterables.getLast((ImmutableList)
                mediaPeriodQueueTracker.queue)));
        // The same eventTime goes both as the send argument and inside the EventInvocation.
        listener.send(
                eventTime, 1006, new EventInvocation(eventTime, this.windowIndex, this.startTime, this.endTime));
    }
}
