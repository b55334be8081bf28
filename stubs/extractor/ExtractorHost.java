// Stand-in for the datatransport uploader: the work scheduler that plans the next attempt.
package extractor;

import events.ExtractorInputSession;

public class ExtractorHost {
    public final Dispatcher dispatcher;

    public ExtractorHost(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /** The device's work scheduler. */
    public interface Dispatcher {
        void dispatch(ExtractorInputSession context, int attempt, boolean force);
    }
}
