/*
 * Robolectric tests for BufferPool, which hands out PooledBuffer objects with obtain and takes
 * them back as a BufferNode linked chain. Both pool kinds, chosen by the constructor int 0 or 1,
 * go through the same assertions on reuse order, growth and trimming. A last test checks that
 * EventDispatchRunnable sends its event through ListenerHolder to an EventCollector, tagged with
 * the media period queued last.
 */
package app.events;

import static org.junit.Assert.*;

import analytics.EventCollector;
import analytics.EventContext;
import androidx.media3.exoplayer.source.A_2;
import chain.BufferNode;
import com.google.common.collect.ImmutableList;
import java.util.*;
import listeners.EventInvocation;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BufferPoolTest {
    /**
     * Builds a singly linked BufferNode list in argument order by prepending from the last item
     * backward. A null item still gets a node, and no items return null.
     */
    static BufferNode chain(PooledBuffer... items) {
        BufferNode head = null;
        for (int i = items.length - 1; i >= 0; i--) {
            BufferNode node = new BufferNode();
            node.item = items[i];
            node.next = head;
            head = node;
        }
        return head;
    }

    @Test
    public void buffersAreReusedLastInFirstOutInBothKinds() {
        for (int type = 0; type < 2; type++) {
            BufferPool pool = new BufferPool(type);
            PooledBuffer a = pool.obtain();
            PooledBuffer b = pool.obtain();
            // Recycling pushes the buffers in chain order, so b, pushed last, is the first one
            // obtained again (last in, first out). allocatedCount falls from 2 to 0.
            pool.recycleChain(chain(a, b));
            assertEquals(2, pool.availableCount);
            assertEquals(0, pool.allocatedCount);
            assertSame(b, pool.obtain());
            assertSame(a, pool.obtain());
            PooledBuffer c = pool.obtain();
            pool.recycleChain(chain(a, null, b, c));
            assertEquals(1, pool.availableCount);
            assertEquals(2, pool.allocatedCount);
        }
    }

    @Test
    public void poolGrowsPastItsSlotsAndTrimsToTheTarget() {
        for (int type = 0; type < 2; type++) {
            BufferPool pool = new BufferPool(type);
            List<PooledBuffer> loaned = new ArrayList<>();
            // Obtaining 101 buffers leaves the backing array at 200 slots.
            for (int i = 0; i < 101; i++) loaned.add(pool.obtain());
            assertEquals(200, pool.pool.length);
            pool.recycleChain(chain(loaned.subList(0, 100).toArray(new PooledBuffer[0])));
            assertEquals(100, pool.availableCount);
            // A target larger than what is pooled removes nothing. Smaller targets drop buffers
            // from the top of the stack and clear their slots, as pool[3] shows once 3 remain. A
            // target of zero empties the pool.
            pool.setTargetSize(1_000_000);
            assertEquals(100, pool.availableCount);
            pool.setTargetSize(200_000);
            assertEquals(3, pool.availableCount);
            assertNull(pool.pool[3]);
            pool.setTargetSize(0);
            assertEquals(0, pool.availableCount);
        }
    }

    @Test
    public void bandwidthEventGoesToTheLastQueuedPeriod() {
        List<Integer> eventIds = new ArrayList<>();
        List<EventInvocation> invocations = new ArrayList<>();
        EventCollector collector = new EventCollector() {
            @Override public void send(EventContext t, int id, EventInvocation i) { eventIds.add(id); invocations.add(i); }
        };
        // Only the collector is used here, so the first ListenerHolder argument is left null.
        ListenerHolder holder = new ListenerHolder(null, collector);
        // With nothing in the period queue, the event carries a null period id, and the last
        // constructor value, 200, reaches the invocation's third field.
        new EventDispatchRunnable(holder, 5, 100, 200).run();
        A_2 first = new A_2();
        A_2 last = new A_2();
        // Once the tracker's queue holds periods, the event is tagged with the last one. Both
        // events go out under id 1006, whether 5 or 6 was passed in.
        collector.mediaPeriodQueueTracker.queue = ImmutableList.of(first, last);
        new EventDispatchRunnable(holder, 6, 300, 400).run();
        assertEquals(List.of(1006, 1006), eventIds);
        assertNull(invocations.get(0).eventTime.periodId);
        assertEquals(200, invocations.get(0).third);
        assertSame(last, invocations.get(1).eventTime.periodId);
    }
}
