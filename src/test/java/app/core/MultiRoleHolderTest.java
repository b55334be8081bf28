/*
 * Exercises MultiRoleHolder in each role it takes; the role is chosen by constructor shape and by
 * the kind number passed as the first argument. The tests run under Robolectric, so real SQLite,
 * the package manager, the main looper and XML parsing are available. Each test builds a holder
 * around small real or fake collaborators and asserts what it returns, forwards or changes. The m
 * helper covers the common kind, primary slot, secondary slot form.
 */
package app.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.pm.ServiceInfo;
import android.content.res.XmlResourceParser;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.*;
import android.util.*;
import androidx.camera.core.impl.*;
import androidx.media3.exoplayer.source.Z_2;
import app.api.ApiResponse;
import app.tracing.TraceRecord;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import dispatch.ValueHolder;
import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;
import rtsp.*;
import store.*;
import timeline.TimedEntry;
import transport.ExtractorInputSession;
import widget.ConstraintSet;

@RunWith(RobolectricTestRunner.class)
public class MultiRoleHolderTest {
    /**
     * Empty subclass, so the backend discovery test can name a concrete class in service meta-data
     * and check the instance it gets back.
     */
    public static class MyBackend extends CctBackendFactory {}

    /**
     * Builds the three-argument form: kind, primary slot, secondary slot.
     */
    private static MultiRoleHolder m(int kind, Object primary, Object secondary) {
        return new MultiRoleHolder(kind, primary, secondary);
    }

    @Test public void timedEventsFindNextAndCurrentEntries() {
        ArrayList<Long> times = new ArrayList<>(Arrays.asList(0L, 10L, 10L, 20L));
        ArrayList<List> lists = new ArrayList<>();
        for (int i = 0; i < 4; i++) lists.add(Collections.singletonList("e" + i));
        // Kind 10 takes entry lists and boxed times [0, 10, 10, 20].
        MultiRoleHolder h = m(10, lists, times);
        // The next event is the first whose time is after the query: at 10, indexes 1 and 2 are
        // not later, so index 3 (time 20); after the last time the answer is -1.
        assertEquals(3, h.getNextEventIndex(10));
        assertEquals(-1, h.getNextEventIndex(25));
        assertEquals(10, h.getEventTime(2));
        assertEquals(4, h.getEventCount());
        // Entries come from the last event at or before the time: 15 falls after index 2 at 10, so
        // e2; a time before the first event gives none.
        assertEquals(Collections.singletonList("e2"), h.getEntries(15));
        assertTrue(h.getEntries(-1).isEmpty());
        // Index 4 is one past the four events and is rejected.
        assertThrows(IllegalArgumentException.class, () -> h.getEventTime(4));
        TimedEntry c = new TimedEntry("c");
        // The array form with times {0, 5, 10, 20} follows the same rules, and an EMPTY entry
        // yields no entries.
        MultiRoleHolder a = m(0, new TimedEntry[] {new TimedEntry("a"), TimedEntry.EMPTY, c, c}, new long[] {0, 5, 10, 20});
        assertEquals(3, a.getNextEventIndex(10));
        assertEquals(-1, a.getNextEventIndex(20));
        assertEquals(Collections.singletonList(c), a.getEntries(12));
        // 7 falls on index 1 at time 5, which holds EMPTY, so the list is empty.
        assertTrue(a.getEntries(7).isEmpty());
        assertThrows(IllegalArgumentException.class, () -> a.getEventTime(-1));
    }

    @Test public void executeLoadsEventsWithMetadataInOneTransaction() {
        // An in-memory database with the four tables the loader reads, one context row and two
        // events.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name, priority INTEGER)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER, transport_name, timestamp_ms, uptime_ms, payload_encoding, payload, code, inline)");
        db.execSQL("CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id, name, value)");
        db.execSQL("CREATE TABLE event_payloads (sequence_num, event_id, bytes)");
        db.execSQL("INSERT INTO transport_contexts VALUES (?, ?, ?)", new Object[] {1, "cct", 0});
        // Event 1 has a null encoding and an inline payload; event 2 names json, is not inline,
        // and has code 3 and one metadata row.
        db.execSQL("INSERT INTO events VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[] {1, 1, "t", 5, 6, null, new byte[] {1, 2}, null, 1});
        db.execSQL("INSERT INTO events VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[] {2, 1, "t", 7, 8, "json", null, 3, 0});
        db.execSQL("INSERT INTO event_metadata VALUES (?, ?, ?, ?)", new Object[] {1, 2, "n", "v"});
        ExtractorInputSession cct = new ExtractorInputSession("cct", Priority.DEFAULT);
        worker.ExtractorHost host = new worker.ExtractorHost(null, new EventStore(db, new EventStore.Config(10)));
        // Loads both events for the cct context, in id order.
        List<StoredEvent> r = (List<StoredEvent>) m(0, host, cct).execute();
        assertEquals(2, r.size());
        assertEquals(1, r.get(0).id);
        assertSame(cct, r.get(0).context);
        // A null payload_encoding is read as proto.
        assertEquals("proto", r.get(0).record.encoding.name);
        assertArrayEquals(new byte[] {1, 2}, r.get(0).record.payload);
        assertEquals(Collections.singletonMap("n", "v"), r.get(1).record.metadata);
        assertEquals(3, (int) r.get(1).record.code);
        // The load's transaction is closed once execute returns.
        assertFalse(db.inTransaction());
        // A store configured with 1 returns a single event when applied to the same database.
        assertEquals(1, ((List) m(26, new EventStore(db, new EventStore.Config(1)), cct).apply(db)).size());
        // A HIGHEST context matches no stored context row, so nothing loads.
        assertTrue(((List) m(0, host, new ExtractorInputSession("cct", Priority.HIGHEST)).execute()).isEmpty());
    }

    @Test public void providersBuildFromTheirInputs() {
        Application app = RuntimeEnvironment.getApplication();
        runtime.TimeSource clock = () -> 42;
        // Combines a context holder and a time-source provider into a factory that carries the app
        // and the clock reading 42.
        runtime.ContextFactory f = (runtime.ContextFactory) m(0, new config.ContextHolder(app), (runtime.TimeSourceProvider) () -> clock).get();
        assertSame(app, f.context);
        assertSame(clock, f.clock);
        // Given a ContextWrapper, the source keeps the application itself, not the wrapper, and
        // has a base data source.
        source.ContextualSource s = (source.ContextualSource) new MultiRoleHolder(new ContextWrapper(app), 28).createSource();
        assertSame(app, s.context);
        assertNotNull(s.baseDataSource);
    }

    @Test public void captureResultDelegatesOrFallsBack() {
        session.SessionHandle handle = new session.SessionHandle();
        // With only a handle, c() returns that handle, every state reads UNKNOWN and getTimestamp
        // throws.
        MultiRoleHolder empty = new MultiRoleHolder(handle);
        assertSame(handle, empty.c());
        assertEquals(CameraCaptureMetaData$AfState.UNKNOWN, empty.getAfState());
        assertEquals(CameraCaptureMetaData$AeState.UNKNOWN, empty.getAeState());
        assertEquals(CameraCaptureMetaData$AwbState.UNKNOWN, empty.getAwbState());
        assertEquals("No timestamp is available.", assertThrows(IllegalStateException.class, empty::getTimestamp).getMessage());
        V_2 tags = new V_2();
        MultiRoleHolder outer = m(0, new CameraCaptureResult() {
            public V_2 c() { return null; }
            public long getTimestamp() { return 42; }
            public CameraCaptureMetaData$AfState getAfState() { return null; }
            public CameraCaptureMetaData$AeState getAeState() { return null; }
            public CameraCaptureMetaData$AwbState getAwbState() { return null; } }, tags);
        // Timestamp and states come from the wrapped result, while c() returns the second slot
        // instead of the wrapped null.
        assertEquals(42, outer.getTimestamp());
        assertNull(outer.getAfState());
        assertSame(tags, outer.c());
    }

    @Test public void resultGatesPassTheFirstAnswer() throws Exception {
        ValueHolder box = new ValueHolder();
        support.Waiter waiter = new support.Waiter();
        // After two onResult calls the box holds first and the waiter is already released, so only
        // the first answer passed through.
        MultiRoleHolder once = new MultiRoleHolder(new boolean[1], "label", m(1, box, waiter));
        TraceRecord first = new TraceRecord(), second = new TraceRecord();
        once.onResult(null, first, null);
        once.onResult(null, second, null);
        // await with 0 seconds returns true only if the latch had already reached zero.
        assertTrue(waiter.latch.await(0, java.util.concurrent.TimeUnit.SECONDS));
        assertSame(first, box.value);
        progress.CompletionCounter counter = new progress.CompletionCounter(3);
        ValueHolder sink = new ValueHolder();
        // With a counter of 3, a status 0 reply is held back, the 200 reply is delivered, and the
        // later status 0 reply does not replace it; all three count as completed.
        MultiRoleHolder gate = m(0, counter, sink);
        TraceRecord none = new TraceRecord(), ok = new TraceRecord();
        none.metrics = new ApiResponse(0);
        ok.metrics = new ApiResponse(200);
        gate.deliverResult(none);
        assertNull(sink.value);
        gate.deliverResult(ok);
        gate.deliverResult(none);
        assertSame(ok, sink.value);
        assertEquals(3, counter.completed);
        ValueHolder all = new ValueHolder();
        // With 2 expected and none at 200, the second arrival is delivered even without metrics,
        // because it completes the count.
        MultiRoleHolder wait = m(0, new progress.CompletionCounter(2), all);
        wait.deliverResult(none);
        assertNull(all.value);
        wait.deliverResult(first);
        assertSame(first, all.value);
    }

    @Test public void completionsAreRoutedWithTheirTarget() {
        notify.ResponseRouter router = new notify.ResponseRouter();
        http.ApiResponse resp = new http.ApiResponse(200);
        app.tracing.SpanGroup spans = new app.tracing.SpanGroup(null);
        org.json.JSONObject json = new org.json.JSONObject();
        upload.UploadTask task = new upload.UploadTask();
        // Kind 12 forwards the response, spans and body to the router, with the upload task as
        // target.
        m(12, task, router).onComplete(resp, spans, json);
        assertSame(resp, router.response);
        assertSame(spans, router.spans);
        assertSame(json, router.body);
        assertSame(task, router.target);
        com.qiniu.android.storage.g_2 step = new com.qiniu.android.storage.g_2();
        // Kind 40 does the same, with its own primary object as target.
        m(40, step, router).onComplete(resp, spans, json);
        assertSame(step, router.target);
    }

    @Test public void parseKeepsOnlyTheGivenKeys() throws Exception {
        List<Object> copied = new ArrayList<>();
        // The manifest records each key list it is asked to copy with, and returns a new manifest.
        manifest.ParsedManifest man = keys -> { copied.add(keys); return (manifest.ParsedManifest) k -> null; };
        events.ContentParser inner = (uri, in) -> man;
        Uri uri = Uri.EMPTY;
        // Null or empty keys return the parsed manifest untouched, without copying.
        assertSame(man, m(0, inner, null).parse(uri, null));
        assertSame(man, m(0, inner, Collections.emptyList()).parse(uri, null));
        List keys = Collections.singletonList("k");
        // A real key list yields the copy, made exactly once with those keys.
        assertNotSame(man, m(0, inner, keys).parse(uri, null));
        assertEquals(Collections.singletonList(keys), copied);
    }

    @Test public void backendFactoryFromServiceMetaData() {
        Application app = RuntimeEnvironment.getApplication();
        // Built and queried before the service is registered.
        MultiRoleHolder early = new MultiRoleHolder(app, 0);
        assertNull(early.findBackendFactory("cct"));
        ServiceInfo si = new ServiceInfo();
        si.packageName = app.getPackageName();
        si.name = TransportBackendDiscovery.class.getName();
        si.applicationInfo = app.getApplicationInfo();
        si.metaData = new Bundle();
        // The value is split on commas with spaces trimmed, so cct and b both map to MyBackend.
        si.metaData.putString("backend:" + MyBackend.class.getName(), "cct, b,");
        // A class that cannot be found gives null; a key without the backend: prefix is ignored; a
        // class that is not a backend factory throws ClassCastException when looked up.
        si.metaData.putString("backend:no.such.Factory", "gone");
        si.metaData.putString("backend:java.lang.String", "str");
        si.metaData.putString("other", "o");
        shadowOf(app.getPackageManager()).addOrUpdateService(si);
        MultiRoleHolder h = new MultiRoleHolder(app, 0);
        CctBackendFactory cct = h.findBackendFactory("cct");
        assertTrue(cct instanceof MyBackend);
        assertTrue(h.findBackendFactory("b") instanceof MyBackend);
        assertNull(h.findBackendFactory("gone"));
        assertNull(h.findBackendFactory("o"));
        assertThrows(ClassCastException.class, () -> h.findBackendFactory("str"));
        // The early holder still answers null, so it does not pick up a service registered after
        // it was made.
        assertNull(early.findBackendFactory("cct"));
    }

    @Test public void futureCallbackCompletesWithTheStoredValue() {
        androidx.concurrent.futures.h_2 ok = new androidx.concurrent.futures.h_2(), bad = new androidx.concurrent.futures.h_2();
        androidx.camera.core.t_2 camera = new androidx.camera.core.t_2();
        // onSuccess ignores its argument and completes the future with the stored camera object.
        m(0, ok, camera).onSuccess("ignored");
        assertSame(camera, ok.value);
        Throwable th = new RuntimeException();
        // onFailure passes the throwable through and sets no value.
        m(0, bad, camera).onFailure(th);
        assertSame(th, bad.error);
        assertNull(bad.value);
    }

    @Test public void describeReplyLoadsPlayableTracks() {
        ValueHolder vh = new ValueHolder();
        RtspSource src = new RtspSource();
        vh.value = src;
        RtspPeriod period = new RtspPeriod(new Handler(Looper.getMainLooper()), null, null, vh);
        SessionListener sl = new SessionListener(period);
        SessionDescription sd = new SessionDescription();
        sd.attributes.put("range", "npt=0-10");
        // Two tracks: foo is skipped as unplayable, and h264 gets the only loader.
        sd.mediaDescriptions.add(new MediaTrack(new MediaTrack.PayloadFormat("foo")));
        sd.mediaDescriptions.add(new MediaTrack(new MediaTrack.PayloadFormat("h264")));
        assertTrue(describe(sl, sd).prepared);
        assertEquals(1, period.loaders.size());
        TrackLoader loader = period.loaders.get(0);
        assertSame(sd.mediaDescriptions.get(1), loader.loadInfo.loadable.track.mediaTrack);
        // The loader is started on that track's loadable.
        assertSame(loader.loadInfo.loadable, loader.loader.current);
        // npt=0-10 spans 10 seconds, which is 10 × 1,000,000 = 10,000,000 microseconds; a closed
        // range is seekable and not live, and the timeline refreshes once.
        assertEquals(10_000_000L, src.durationUs);
        assertTrue(src.seekable);
        assertFalse(src.live);
        assertFalse(src.placeholder);
        assertEquals(1, src.timelineRefreshCount);
        sd.attributes.put("range", "npt=now-");
        // An open range from now makes the source live and not seekable.
        assertTrue(describe(sl, sd).prepared);
        assertTrue(src.live);
        assertFalse(src.seekable);
        assertEquals(-9223372036854775807L, src.durationUs);
        // An unparsable range fails preparation with an SDP format error.
        sd.attributes.put("range", "bad");
        assertFalse(describe(sl, sd).prepared);
        assertEquals("SDP format error.", period.playbackException.getMessage());
        sd.attributes.remove("range");
        sd.mediaDescriptions.remove(1);
        // With no range and only the foo track left, preparation fails for lack of a playable
        // track.
        assertFalse(describe(sl, sd).prepared);
        assertEquals("No playable track.", period.playbackException.getMessage());
        // Two loaders remain, one from each successful reply; the failed replies add none.
        assertEquals(2, period.loaders.size());
    }

    private static RtspClient describe(SessionListener sl, SessionDescription sd) {
        // Builds a client with a listener and URI, then feeds parseTracks a reply that carries the
        // headers and the session description.
        RtspClient c = new RtspClient("ua", null, sl, Uri.parse("rtsp://localhost/x"));
        new MultiRoleHolder(c).parseTracks(m(0, new RtspHeaders(new app.media.rtsp.RtspRequestBuilder("ua", null, 1, 0)), sd));
        return c;
    }

    @Test public void pauseReplyResumesAPendingSeek() {
        RtspClient client = new RtspClient("ua", null, null, null);
        // A client not in state 2 rejects the pause reply.
        assertThrows(IllegalStateException.class, () -> new MultiRoleHolder(client).resetPlayback());
        client.state = 2;
        client.pausePending = true;
        // In state 2 with a pause pending, the reply moves the client to state 1, clears the
        // pending flag and sets playStartMs to the value asserted below.
        new MultiRoleHolder(client).resetPlayback();
        assertEquals(1, client.state);
        assertFalse(client.pausePending);
        assertEquals(-9223372036854775807L, client.playStartMs);
        client.state = 2;
        client.pendingSeekPositionUs = 5_000_000;
        new MultiRoleHolder(client).resetPlayback();
        // A pending seek of 5,000,000 microseconds becomes a play start of 5,000,000 / 1,000 =
        // 5,000 milliseconds.
        assertEquals(5000, client.playStartMs);
    }

    @Test public void extractorOutputsPerTrack() {
        Z_2 a = new Z_2(), b = new Z_2();
        // Track types {1, 2, 2} map by index to outputs {a, b, a}.
        MultiRoleHolder h = m(0, new int[] {1, 2, 2}, new Z_2[] {a, b, a});
        // Type 2 first appears at index 1, so b; type 3 is absent and gets a discarding sink.
        assertSame(b, h.getOutputForType(2));
        assertTrue(h.getOutputForType(3) instanceof extractor.DiscardingSink);
        RtspPeriod period = new RtspPeriod(new Handler(Looper.getMainLooper()), null, null, null);
        MultiRoleHolder out = m(0, a, period);
        // Every track id and type gets the one wrapped output.
        assertSame(a, out.track(0, 1));
        assertSame(a, out.track(5, 2));
        // endTracks posts to the main looper, so the period sees the end only after the looper
        // runs.
        out.endTracks();
        assertFalse(period.tracksEnded);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(period.tracksEnded);
    }

    @Test public void constraintStatesParsedUnderTheSetId() throws Exception {
        SparseArray<ConstraintSet> sets = new SparseArray<>();
        MultiRoleHolder h = m(0, null, sets);
        // The set id x42 is stored under key 42; the second, empty set x9 adds no entry.
        h.parseConstraintStates(RuntimeEnvironment.getApplication(), xml("<ConstraintSet w=\"1\" id=\"x42\">"
                + "<Constraint id=\"7\" a=\"b\"><Layout c=\"d\"/>"
                + "<CustomAttribute attributeName=\"alpha\" customFloatValue=\"0.5\"/></Constraint>"
                + "<Guideline id=\"8\"/></ConstraintSet><ConstraintSet id=\"x9\"/>"));
        assertEquals(1, sets.size());
        widget.Constraint c = sets.get(42).constraints.get(7);
        assertEquals(2, sets.get(42).constraints.size());
        // A Guideline tag becomes a constraint marked as a guideline.
        assertTrue(sets.get(42).constraints.get(8).layout.isGuideline);
        // Attributes of the Constraint tag and of its Layout child merge into one layout map, and
        // a custom attribute's float is kept as the text 0.5.
        assertEquals("b", c.layout.attributes.get("a"));
        assertEquals("d", c.layout.attributes.get("c"));
        assertEquals("0.5", c.customAttributes.get("alpha"));
        RuntimeException e = assertThrows(RuntimeException.class,
                () -> h.parseConstraintStates(RuntimeEnvironment.getApplication(), xml("<ConstraintSet id=\"x1\">\n<Layout/></ConstraintSet>")));
        assertEquals("XML parser error must be within a Constraint 2", e.getMessage());
        // A set without an id attribute adds nothing.
        h.parseConstraintStates(RuntimeEnvironment.getApplication(), xml("<ConstraintSet other=\"x5\"/>"));
        assertEquals(1, sets.size());
    }

    /** A resource-style parser over XML text, positioned at its first tag. */
    private static XmlResourceParser xml(String text) throws Exception {
        XmlPullParser p = Xml.newPullParser();
        p.setInput(new StringReader(text));
        p.next();
        AttributeSet attrs = Xml.asAttributeSet(p);
        // The proxy sends each call to the pull parser when the parser implements the method's
        // declaring interface, and to the attribute-set view otherwise, so one object serves as
        // both.
        return (XmlResourceParser) Proxy.newProxyInstance(MultiRoleHolderTest.class.getClassLoader(), new Class[] {XmlResourceParser.class},
                (o, m, args) -> m.invoke(m.getDeclaringClass().isInstance(p) ? p : attrs, args));
    }
}
