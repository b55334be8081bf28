/*
 * Runs one download spec, then unregisters itself from the owner's primary slot, a map from spec
 * key to the list of runners for that key.
 */
package tasks;

import com.google.android.exoplayer2.TwoSlotHolder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

/**
 * Runs one spec on the owner's pool, then removes itself from the owner's key map.
 */
public class TaskRunner implements Runnable {
    public TwoSlotHolder owner;
    public TaskSpec spec;
    public volatile Future<?> future;

    @Override
    public void run() {
        // The finally block unregisters even when spec.run throws, so a failed task does not stay
        // listed.
        try {
            spec.run();
        } finally {
            // Code that adds runners must lock this same owner object, or the map and lists can
            // change during removal.
            synchronized (owner) {
                Map<?, ?> byKey = (Map<?, ?>) owner.primary;
                List<?> runners = (List<?>) byKey.get(spec.key);
                if (runners != null) {
                    runners.remove(this);
                    // Dropping the empty list removes the key, so a key is present only while a
                    // runner for it is listed.
                    if (runners.isEmpty()) {
                        byKey.remove(spec.key);
                    }
                }
            }
        }
    }
}
