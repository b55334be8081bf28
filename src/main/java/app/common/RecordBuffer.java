/*
 * Keeps a bounded history under the object's lock: add appends until capacity entries exist, then
 * overwrites the oldest slot at start.
 */
package app.common;

import java.util.Vector;

/**
 * A ring of the last capacity entries; once full, each new entry replaces the oldest, at start.
 */
public class RecordBuffer {
    public Vector entries;
    public int capacity;
    public int start;

    public RecordBuffer(int kind, boolean enabled) {
    }

    public synchronized void add(Object entry) {
        if (entries.size() < capacity) {
            entries.add(entry);
        } else {
            entries.set(start, entry);
            // This wraps start back to 0 after the last slot. For example, with capacity 3 the
            // 4th, 5th and 6th entries replace slots 0, 1 and 2.
            start = (start + 1) % capacity;
        }
    }
}
