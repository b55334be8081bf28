// Stand-in for the player's audio sink: its capabilities and the listener of its events.
package audio;

import event.PlayerEvent;

public class OutputSink {
    public OutputCapabilities capabilities;
    public EventSink eventSink;

    /** Syncs the sink with its output; the stand-in has nothing more to sync. */
    public void syncState() {
    }

    public interface EventSink {
        void post(int what, PlayerEvent event);
    }
}
