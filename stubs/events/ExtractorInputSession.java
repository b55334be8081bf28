// Stand-in for the datatransport context as the uploader names it (the same context as TransportTarget).
package events;

import app.transport.TransportTarget;
import com.google.android.datatransport.Priority;

public class ExtractorInputSession extends TransportTarget {
    public ExtractorInputSession(String backendName, Priority priority) {
        super(backendName, priority);
    }
}
