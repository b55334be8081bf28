/*
 * Robolectric tests for ContextAdapter, whose constructor overloads each give it a separate role:
 * a growable bit list, a header reader over an okio source, an extractor input that hides a start
 * offset, a time-shifted segment index, a camera retry delay, a transport-context database update,
 * a delayed failure collector, a failure-time recorder and an extractor output that wraps seek
 * maps. Cases that depend on time advance the paused main Looper with idle instead of sleeping, so
 * delays are exact and the tests stay fast.
 */
package app.media.rtsp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import app.exoextractor.BufferedExtractorInput;
import app.exoextractor.ExoChunkTable;
import app.exoextractor.ExtractorSink;
import app.exoextractor.SeekMapping;
import app.exoextractor.TrackSink;
import app.extractor.ChunkTable;
import app.seeking.ShiftedSeekMap;
import app.transport.TransportTarget;
import com.google.android.datatransport.Priority;
import com.google.android.exoplayer2.TwoSlotHolder;
import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.atomic.AtomicLong;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContextAdapterTest {
    private static void idle(long ms) {
        // Advances the main Looper's clock by ms and runs whatever becomes due in that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void bitChainSetsInsertsRemovesAndCounts() {
        // toString prints the bits from index 0 up to the highest set bit, so bits 0, 1 and 3 give
        // "1011". countOnesBefore(2) counts the set bits at indexes 0 and 1.
        ContextAdapter b = new ContextAdapter(10);
        b.set(0);
        b.set(1);
        b.set(3);
        assertEquals("1011", b.toString());
        assertEquals(2, b.countOnesBefore(2));
        // remove shifts every later bit down one place and returns the value of the removed bit.
        // insert shifts them back up.
        assertTrue(b.remove(1));
        assertEquals("101", b.toString());
        b.insert(1, true);
        assertEquals("1011", b.toString());
        b.clear(0);
        assertFalse(b.get(0));
    }

    @Test
    public void bitChainCarriesAcrossLinks() {
        // Inserting at 0 pushes bit 63 to index 64, across a link boundary. remove(0) later pulls
        // bits 64 and 65 back down one place, so 63 and 64 are set and 65 is clear.
        ContextAdapter b = new ContextAdapter(10);
        b.set(63);
        b.insert(0, false);
        assertEquals("1xx0", b.toString());
        assertTrue(b.get(64));
        b.set(65);
        // countOnesBefore(70) counts both 64 and 65, but countOnesBefore(65) counts only 64, so a
        // count never includes its own index.
        assertEquals(2, b.countOnesBefore(70));
        assertEquals(1, b.countOnesBefore(65));
        assertFalse(b.remove(0));
        assertTrue(b.get(63));
        assertTrue(b.get(64));
        assertFalse(b.get(65));
        b.clear(64);
        // reset clears every bit, while the printed form keeps its shape.
        b.reset();
        assertEquals("0xx0", b.toString());
    }

    @Test
    public void readsHeaderBlockUntilEmptyLine() throws Exception {
        // The proxy stands in for the okio source. Each call returns the next queued line and
        // records the byte limit passed as its first argument.
        Deque<String> lines = new ArrayDeque<>(List.of("Content-Type: text/html", ":x", "novalue", "", "next"));
        List<Long> limits = new ArrayList<>();
        ContextAdapter a = new ContextAdapter((okio.BufferedSource) Proxy.newProxyInstance(okio.BufferedSource.class.getClassLoader(),
                new Class<?>[] {okio.BufferedSource.class}, (p, m, args) -> { limits.add((Long) args[0]); return lines.poll(); }));
        // ":x" gives an empty name with value x. "novalue", which has no colon, gives an empty
        // name with the whole line as its value. The empty line ends the block.
        assertArrayEquals(new String[] {"Content-Type", "text/html", "", "x", "", "novalue"}, a.readHeaders().namesAndValues);
        // The limit starts at 262144 and shrinks by each line's length: minus 23 for
        // "Content-Type: text/html" gives 262121, minus 2 for ":x" gives 262119, and minus 7 for
        // "novalue" gives 262112. "next" is never read.
        assertEquals(List.of(262144L, 262121L, 262119L, 262112L), limits);
        assertEquals("next", lines.peek());
    }

    @Test
    public void startOffsetInputHidesStartAndForwardsReads() throws Exception {
        byte[] data = {10, 11, 12, 13, 14, 15, 16, 17};
        // The wrapped input starts at 1000 with length 1008. The adapter subtracts its start
        // offset of 200, so it reports position 800 and length 808.
        BufferedExtractorInput in = new BufferedExtractorInput(new ByteArrayInputStream(data), 1000, 1008);
        ContextAdapter a = new ContextAdapter(in, 200);
        assertEquals(800, a.position());
        assertEquals(808, a.length());
        byte[] buf = new byte[6];
        // readFully writes 3 bytes starting at buf index 2 and leaves the other bytes as they
        // were.
        assertTrue(a.readFully(buf, 2, 3, false));
        assertArrayEquals(new byte[] {0, 0, 10, 11, 12, 0}, buf);
        // peek moves only the peek position, from 803 to 805. resetPeekPosition puts it back at
        // the read position, 803.
        a.peek(0, 2, buf);
        assertEquals(805, a.peekPosition());
        a.resetPeekPosition();
        assertEquals(803, a.peekPosition());
        // Skip byte 13, read 14 into buf[5], then read 15 and 16 to reach 807. Peeking one byte
        // ahead then reaches 808.
        a.skipFully(1);
        assertEquals(1, a.read(buf, 5, 1));
        assertEquals(14, buf[5]);
        a.readFully(buf, 0, 2);
        a.advancePeekPosition(1);
        assertEquals(808, a.peekPosition());
        a.resetPeekPosition();
        assertTrue(a.peekFully(buf, 0, 1, false));
        assertEquals(17, buf[0]);
        a.skipFully(1);
        // At the end of input, readFully with allowEndOfInput true returns false instead of
        // throwing.
        assertFalse(a.readFully(buf, 0, 1, true));
        // A start offset greater than the wrapped input's current position is rejected.
        assertThrows(IllegalArgumentException.class, () -> new ContextAdapter(in, 2000));
    }

    @Test
    public void segmentIndexShiftsTimesByOffset() {
        // Per segment, the arrays give sizes, byte offsets, durations and start times in
        // microseconds.
        ChunkTable table = new ChunkTable(new int[] {10, 20, 30}, new long[] {0, 10, 30},
                new long[] {1_000_000, 1_000_000, 500_000}, new long[] {0, 1_000_000, 2_000_000});
        ContextAdapter a = new ContextAdapter(table, 500L, 0);
        // Times are shifted by the 500 us offset, so segment 1 starts at 1_000_000 - 500 =
        // 999_500. segmentNum maps 999_500 to segment 1 and one microsecond earlier to segment 0.
        assertEquals(999_500, a.timeUs(1));
        assertEquals(1, a.segmentNum(999_500, 0));
        assertEquals(0, a.segmentNum(999_499, 0));
        assertEquals(500_000, a.durationUs(2, 0));
        assertEquals(30, a.segmentRange(2).start);
        assertEquals(30, a.segmentRange(2).length);
        assertEquals(3, a.segmentCount(0));
        assertEquals(3, a.availableSegmentCount(0, 0));
        ExoChunkTable exo = new ExoChunkTable(new int[] {7}, new long[] {5}, new long[] {9}, new long[] {100});
        // The legacy table is read through exoSegmentRange, and an offset of 0 leaves time 100
        // unchanged.
        ContextAdapter legacy = new ContextAdapter(exo, 0L, 8);
        assertEquals(5, legacy.exoSegmentRange(0).start);
        assertEquals(100, legacy.timeUs(0));
        assertEquals(1, legacy.segmentCount(0));
    }

    @Test
    public void cameraRetryDelayGrowsWithTimeSinceFirstRetry() {
        boolean[] active = {false};
        ContextAdapter a = new ContextAdapter((androidx.camera.camera2.internal.x_2) () -> active[0]);
        // While retries are not active the delay is 700 ms. Once they are active it starts at 1000
        // ms, then is 2000 ms after 180 s and 4000 ms after 360 s.
        assertEquals(700, a.retryDelayMs());
        active[0] = true;
        assertEquals(1000, a.retryDelayMs());
        idle(180_000);
        assertEquals(2000, a.retryDelayMs());
        idle(180_000);
        assertEquals(4000, a.retryDelayMs());
    }

    @Test
    public void recordsNextCallTimeOnceAContext() {
        // An in-memory database with only the columns the update uses.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE transport_contexts (backend_name TEXT, priority INTEGER, next_request_ms INTEGER)");
        TransportTarget high = new TransportTarget("b", Priority.HIGHEST);
        // apply returns null. A second call for the same backend and priority overwrites
        // next_request_ms (200 replaces 100), while a different priority adds a new row.
        assertNull(new ContextAdapter(100L, high, 0).apply(db));
        new ContextAdapter(200L, high, 0).apply(db);
        new ContextAdapter(300L, new TransportTarget("b", Priority.DEFAULT), 0).apply(db);
        Cursor c = db.rawQuery("SELECT priority, next_request_ms FROM transport_contexts ORDER BY priority", null);
        assertEquals(2, c.getCount());
        c.moveToFirst();
        assertEquals(300, c.getLong(1));
        c.moveToNext();
        // HIGHEST is stored as priority 2, which sorts after DEFAULT's row.
        assertEquals(2, c.getInt(0));
        assertEquals(200, c.getLong(1));
        c.close();
    }

    @Test
    public void throwsCollectedFailuresAfter100Ms() {
        // Failures during the first 100 ms are held. The first failure after that throws the
        // original exception with the new one attached as suppressed. The "early" failure is not
        // among the suppressed ones.
        ContextAdapter a = new ContextAdapter(0);
        Exception first = new Exception("1");
        Exception second = new Exception("2");
        a.recordFailure(first);
        idle(99);
        a.recordFailure(new Exception("early"));
        idle(1);
        Exception thrown = assertThrows(Exception.class, () -> a.recordFailure(second));
        assertSame(first, thrown);
        assertArrayEquals(new Throwable[] {second}, first.getSuppressed());
        // Once it has thrown, the collector starts over, so the next failure does not throw.
        a.recordFailure(new Exception("3"));
    }

    @Test
    public void recordsFailureTime() {
        AtomicLong last = new AtomicLong(-1);
        // onFailure stores the adapter's time, 77, in the holder's AtomicLong.
        new ContextAdapter(77L, new TwoSlotHolder((Object) null, last), 0).onFailure(new Exception());
        assertEquals(77, last.get());
    }

    @Test
    public void outputForwardsAndShiftsSeekMap() {
        List<Object> got = new ArrayList<>();
        TrackSink track = new TrackSink() {};
        ExtractorSink sink = new ExtractorSink() {
            @Override public TrackSink track(int id, int type) { got.add(id + "/" + type); return track; }
            @Override public void endTracks() { got.add("end"); }
            @Override public void seekMap(SeekMapping map) { got.add(map); }
        };
        // track and endTracks pass straight through to the sink. seekMap wraps the map in a
        // ShiftedSeekMap whose owner holds the 40 offset.
        ContextAdapter a = new ContextAdapter(40L, sink, 0);
        SeekMapping map = new SeekMapping() {};
        assertSame(track, a.track(1, 2));
        a.endTracks();
        a.seekMap(map);
        ShiftedSeekMap shifted = (ShiftedSeekMap) got.get(2);
        assertSame(map, shifted.inner);
        assertEquals(40, shifted.owner.value);
        assertEquals(List.of("1/2", "end"), got.subList(0, 2));
    }
}
