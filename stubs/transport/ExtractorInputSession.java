// Stand-in for the datatransport context as the event store names it (the same context as events.ExtractorInputSession).
package transport;

import com.google.android.datatransport.Priority;

public class ExtractorInputSession extends events.ExtractorInputSession {
    public ExtractorInputSession(String backendName, Priority priority) {
        super(backendName, priority);
    }
}
