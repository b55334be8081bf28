// Stand-in for the datatransport uploader as the event loader names it: the work scheduler and the event store.
package worker;

import store.EventStore;

public class ExtractorHost extends extractor.ExtractorHost {
    public final EventStore store;

    public ExtractorHost(Dispatcher dispatcher, EventStore store) {
        super(dispatcher);
        this.store = store;
    }
}
