// Stand-in for a datatransport event read back from the store, with its row id and context.
package store;

import transport.EventRecord;
import transport.ExtractorInputSession;

public class StoredEvent {
    public final long id;
    public final ExtractorInputSession context;
    public final EventRecord record;

    public StoredEvent(long id, ExtractorInputSession context, EventRecord record) {
        this.id = id;
        this.context = context;
        this.record = record;
    }
}
