// Stand-in for the player's subtitle: event times and the cues in force at a time.
package timeline;

import java.util.List;

public interface TimedEvents {
    int getNextEventIndex(long timeUs);

    long getEventTime(int index);

    List getEntries(long timeUs);

    int getEventCount();
}
