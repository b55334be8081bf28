/*
 * Collects SpanGroups by the key of their source descriptor, keeping one group per key and the
 * keys in first-registration order.
 */
package app.tracing;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class KeyedGroups extends WorkerBase {
    public final CopyOnWriteArrayList keys = new CopyOnWriteArrayList();
    public final ConcurrentHashMap groupsByKey = new ConcurrentHashMap();
    public SpanGroup group;
    public final String key;

    public KeyedGroups(String key) {
        this.key = key;
    }

    public final void register(SpanGroup group) {
        String sourceKey;
        if (group == null || group.source == null || group.source.descriptor == null || (sourceKey = group.source.descriptor.key) == null) {
            return;
        }
        // putIfAbsent makes the first group for a key the one that is kept, and later groups with
        // that key are merged into it. As a result, keys holds each key once.
        SpanGroup existing = (SpanGroup) this.groupsByKey.putIfAbsent(sourceKey, group);
        if (existing != null) {
            existing.mergeFrom(group);
        } else {
            this.keys.add(sourceKey);
        }
    }
}
