// Stand-in for AndroidX's table of pending font requests: the consumers waiting on each key.
package fetch;

import androidx.core.util.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

public final class FetchRegistry {
    private FetchRegistry() {
    }

    public static final Object lock = new Object();
    /** Guarded by lock. */
    public static final HashMap<String, ArrayList<Consumer<FetchResult>>> pendingCallbacks = new HashMap<>();
}
