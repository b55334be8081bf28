/*
 * Checks that MinValueHandler, whether built around a Source or a Model, keeps for each key the
 * smallest timestamp that arrives in what-1 messages. Before cancellation it returns false for
 * other what values; once cancelled it returns true for every message without changing the map.
 */
package app.sync;

import static org.junit.Assert.*;

import android.os.Message;
import app.stats.StatsTimestamp;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MinValueHandlerTest {
    @Test
    public void keepsTheSmallestTimestampPerKeyUntilCancelled() {
        MinValueHandler events = new MinValueHandler((app.source.Source) null, null, null);
        MinValueHandler stats = new MinValueHandler((app.model.Model) null, null, null);
        // Each pair is timestamp then key: key 7 sees 50, 30 and 40 and keeps 30, and key 8 sees
        // only 90.
        long[][] input = {{50, 7}, {30, 7}, {40, 7}, {90, 8}};
        for (long[] in : input) {
            assertTrue(events.handleMessage(Message.obtain(events.handler, 1, new TimestampEvent(in[0], in[1]))));
            assertTrue(stats.handleMessage(Message.obtain(stats.handler, 1, new StatsTimestamp(in[0], in[1]))));
        }
        Map<Long, Long> expected = new TreeMap<>(Map.of(7L, 30L, 8L, 90L));
        assertEquals(expected, events.timestamps);
        assertEquals(expected, stats.timestamps);
        // Before cancellation, what 2 is not handled and returns false.
        assertFalse(events.handleMessage(Message.obtain(events.handler, 2)));
        assertFalse(stats.handleMessage(Message.obtain(stats.handler, 2)));
        events.cancelled = true;
        stats.cancelled = true;
        // After cancellation both messages return true, and timestamp 1 for key 7 is not stored
        // although it is smaller than 30.
        assertTrue(events.handleMessage(Message.obtain(events.handler, 1, new TimestampEvent(1, 7))));
        assertTrue(stats.handleMessage(Message.obtain(stats.handler, 2)));
        assertEquals(expected, events.timestamps);
    }
}
