/*
 * Checks how TraceRecord takes its size from a request and bounds its total time. It also checks
 * how KeyedGroups registers SpanGroups by their region key and merges later groups into the first
 * one registered for that key.
 */
package app.tracing;

import static org.junit.Assert.*;

import app.network.RequestRecord;
import app.resources.ResourceCache;
import java.util.*;
import org.junit.Test;

public class TraceRecordTest {
    private static SpanGroup group(String key, TraceRecord... records) {
        SpanGroup g = new SpanGroup(new ResourceCache(new ResourceCache.Descriptor(key)));
        g.addItems(Arrays.asList(records));
        return g;
    }

    @Test public void recordsMergeIntoTheirRegionGroup() throws Exception {
        RequestRecord req = new RequestRecord("http://localhost/u", "POST", Collections.singletonMap("a", "b"), new byte[3], 1, 2, 3);
        TraceRecord t = new TraceRecord();
        t.applyRequest(req);
        // Applying this request gives payloadSize 12 and leaves the record's request without a
        // body.
        assertEquals(12, t.payloadSize);
        assertNull(t.request.body);
        t.cpuTime = 5;
        t.ioTime = 4;
        // boundedTotal is the sum of cpuTime and ioTime, 5 + 4 = 9, but it is capped: 50 + 4 = 54
        // yields 12.
        assertEquals(9L, (long) t.boundedTotal());
        t.cpuTime = 50;
        assertEquals(12L, (long) t.boundedTotal());

        KeyedGroups k = new KeyedGroups("k");
        SpanGroup first = group("z0"), second = group("z0", t, null), other = group("z1", t);
        first.rebuildIndex();
        second.rebuildIndex();
        // The 20 ms pause between rebuildIndex and markStart makes first.elapsedMillis() positive,
        // while other, never marked, reports 0.
        Thread.sleep(20);
        first.markStart();
        second.markStart();
        k.register(first);
        k.register(second);
        k.register(other);
        k.register(group(null, t));
        // Each key is kept once, in registration order, and the group with a null key is not
        // added.
        assertEquals(Arrays.asList("z0", "z1"), new ArrayList<>(k.keys));
        assertSame(first, k.groupsByKey.get("z0"));
        // second's single non-null item moved into first, which stays the group for z0, and the
        // null item was not kept.
        assertEquals(Collections.singletonList(t), first.items);
        assertEquals(12L, (long) first.totalDuration());
        // A group with no items totals 0.
        assertEquals(0L, (long) group("z2").totalDuration());
        assertTrue(first.elapsedMillis() > 0);
        assertEquals(0, other.elapsedMillis());
        assertEquals(second.extra, first.extra);
        // empty groups and other regions do not merge
        first.mergeFrom(group("z0"));
        first.mergeFrom(other);
        // Merging an empty group of the same key or a group of another key leaves first with its
        // one item.
        assertEquals(1, first.items.size());
    }
}
