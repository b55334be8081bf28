// Stand-in for a player analytics event call: the event time and three values (bandwidth sample).
package listeners;

import analytics.EventContext;

public class EventInvocation {
    public final EventContext eventTime;
    public final int first;
    public final long second;
    public final long third;

    public EventInvocation(EventContext eventTime, int first, long second, long third) {
        this.eventTime = eventTime;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
