/*
 * Holds trace records that share one resource key, plus a time range kept in the inherited holder
 * and extra fields. It sums the records' bounded durations, and mergeFrom folds another group with
 * the same key into this one.
 */
package app.tracing;

import app.resources.ResourceCache;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SpanGroup extends WorkerBase {
    public final CopyOnWriteArrayList items;
    public final ResourceCache source;

    public SpanGroup(ResourceCache resourceCache) {
        this.items = new CopyOnWriteArrayList();
        this.source = resourceCache;
    }

    public final void mergeFrom(SpanGroup other) {
        if (other == null || other.source == null || other.source.descriptor == null || other.source.descriptor.key == null) {
            return;
        }
        ResourceCache resourceCache = this.source;
        // Merging needs both groups keyed, both keys equal and a non-empty other.
        // KeyedGroups.register only merges groups whose keys match, so that path passes this
        // check.
        if (resourceCache == null || resourceCache.descriptor == null || resourceCache.descriptor.key == null || other.items == null || other.items.size() == 0 || !resourceCache.descriptor.key.equals(other.source.descriptor.key)) {
            return;
        }
        // holder keeps the earlier and extra the later of the two times, but only when both sides
        // are set. For example, this at 10:05 against other at 10:00 moves holder to 10:00, while
        // a null on this side stays null.
        Date earliest = (Date) this.holder;
        if (earliest != null && (Date) other.holder != null && earliest.getTime() > ((Date) other.holder).getTime()) {
            this.holder = (Date) other.holder;
        }
        Date latest = (Date) this.extra;
        if (latest != null && (Date) other.extra != null && latest.getTime() < ((Date) other.extra).getTime()) {
            this.extra = (Date) other.extra;
        }
        addItems(other.items);
    }

    public final void addItems(List list) {
        if (list == null || list.size() == 0) {
            return;
        }
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            TraceRecord traceRecord = (TraceRecord) iterator.next();
            if (traceRecord != null) {
                this.items.add(traceRecord);
            }
        }
    }

    /**
     * Adds up each record's boundedTotal and skips null records; an empty group gives 0.
     */
    public final Long totalDuration() {
        if (this.items.isEmpty()) {
            return 0L;
        }
        Iterator iterator = this.items.iterator();
        long total = 0;
        while (iterator.hasNext()) {
            TraceRecord traceRecord = (TraceRecord) iterator.next();
            if (traceRecord != null) {
                total += traceRecord.boundedTotal().longValue();
            }
        }
        return Long.valueOf(total);
    }
}
