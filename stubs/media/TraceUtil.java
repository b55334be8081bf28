// Stand-in for the player's trace helpers.
package media;

import android.os.Trace;

public final class TraceUtil {
    private TraceUtil() {
    }

    /**
     * This stub always starts a section, while the player's TraceUtil traces only when its trace
     * flag is on.
     */
    public static void beginSection(String sectionName) {
        Trace.beginSection(sectionName);
    }

    public static void endSection() {
        Trace.endSection();
    }
}
