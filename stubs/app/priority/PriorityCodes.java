// Stand-in for the datatransport priority-to-integer mapping.
package app.priority;

import com.google.android.datatransport.Priority;

public final class PriorityCodes {
    private PriorityCodes() {}

    /** The stored code of a priority: its position in Priority. */
    public static int toValue(Priority priority) {
        return priority.ordinal();
    }
}
