// Stand-in for the datatransport context: the backend to send to and the priority.
package app.transport;

import com.google.android.datatransport.Priority;

public class TransportTarget {
    private final String backendName;
    private final Priority priority;

    public TransportTarget(String backendName, Priority priority) {
        this.backendName = backendName;
        this.priority = priority;
    }

    public String getBackendName() {
        return backendName;
    }

    public Priority getPriority() {
        return priority;
    }
}
