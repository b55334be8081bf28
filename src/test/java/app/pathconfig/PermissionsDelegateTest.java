/*
 * Exercises PermissionsDelegate, whose constructors select quite different behaviour depending on
 * their argument: an int, a file holder, a wrapped object, a loader source or a byte reader. The
 * tests cover permission checks through Robolectric's package manager, a per-key value cache, a
 * bounded pool, a case-insensitive option map, ranged file reads, call forwarding and type
 * visiting. A Player subclass of v_2 is then driven through seekToPosition and setPlaybackSpeed
 * and observed through fake handlers. player() routes analytics and update-listener output into
 * events and internal handler messages into messages, so assertions on those lists depend on call
 * order within a test.
 */
package app.pathconfig;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.camera.core.impl.n_2;
import androidx.camera.core.impl.u_2;
import app.extractor.DefaultByteReader;
import app.loader.DelegatingLoader;
import app.loader.LoaderSource;
import app.permission.PermissionState;
import com.bumptech.glide.load.engine.bitmap_recycle.h_2;
import com.google.android.exoplayer2.*;
import com.google.common.util.concurrent.ListenableFuture;
import com.qiniu.android.storage.w_2;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionsDelegateTest {
    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String AUDIO = Manifest.permission.RECORD_AUDIO;
    private final List<Object> events = new ArrayList<>();
    private final List<Object> messages = new ArrayList<>();

    @Test
    public void permissionHelpersNeedDeclaredAndGranted() {
        Application app = RuntimeEnvironment.getApplication();
        // Before the package info lists CAMERA, the permission counts as undeclared.
        assertFalse(PermissionsDelegate.isPermissionDeclared(app, CAMERA));
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).requestedPermissions =
                new String[] {CAMERA, AUDIO};
        shadowOf(app).grantPermissions(CAMERA);
        // hasPermission needs both declaration and grant: CAMERA is declared and granted, AUDIO is
        // declared only, READ_CONTACTS is neither, and only CAMERA returns true.
        assertTrue(PermissionsDelegate.hasPermission(app, CAMERA));
        assertFalse(PermissionsDelegate.hasPermission(app, AUDIO));
        assertFalse(PermissionsDelegate.hasPermission(app, Manifest.permission.READ_CONTACTS));
        PermissionsDelegate d = new WildcardOption();
        // With no permissions asked for, havePermissions is true; it turns false as soon as any
        // requested permission is missing.
        assertTrue(d.havePermissions(app));
        assertFalse(d.havePermissions(app, CAMERA, AUDIO));
        // presentLimited on this option reports a single null to the callback.
        d.presentLimited(new PermissionState(), app, 0, events::add);
        assertEquals(Collections.singletonList(null), events);
    }

    @Test
    public void requestsPermissionsThroughActivity() {
        PermissionState state = new PermissionState();
        // Without an activity on the state, the request fails with a NullPointerException.
        assertThrows(NullPointerException.class, () -> PermissionsDelegate.requestPermissions(state, List.of(CAMERA)));
        state.activity = Robolectric.buildActivity(Activity.class).setup().get();
        state.permissionList.add("old");
        // A request replaces the earlier permission list rather than appending to it, so "old" is
        // gone, and it asks the activity with request code 3001.
        PermissionsDelegate.requestPermissions(state, List.of(CAMERA));
        assertEquals(List.of(CAMERA), state.permissionList);
        assertEquals(3001, shadowOf(state.activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void cachesCreatedValuesOncePerKeyIncludingNull() {
        int[] calls = {0};
        PermissionsDelegate cache = new PermissionsDelegate(10) {
            // Counts its calls and returns null for "n", to show that null results are cached as
            // well.
            @Override public Object createValue(Object key) { calls[0]++; return "n".equals(key) ? null : key + "!"; }
        };
        assertEquals("a!", cache.getOrCreateCached("a"));
        assertEquals("a!", cache.getOrCreateCached("a"));
        assertNull(cache.getOrCreateCached("n"));
        assertNull(cache.getOrCreateCached("n"));
        // Two distinct keys and four lookups give two calls: createValue runs once per key, and a
        // cached null is not recomputed.
        assertEquals(2, calls[0]);
    }

    @Test
    public void keyPoolKeepsAtMost20() {
        PermissionsDelegate pool = new PermissionsDelegate(7) {};
        // Twenty-one releases into a pool capped at 20 leave exactly 20 entries in the ArrayDeque
        // held in target.
        for (int i = 0; i < 21; i++) {
            pool.recycleBitmap(new h_2() {});
        }
        assertEquals(20, ((ArrayDeque<?>) pool.target).size());
    }

    @Test
    public void optionMapIgnoresKeyCase() {
        PermissionsDelegate options = new WildcardOption();
        options.putString("A", "1");
        // A key stored as "A" is found as "a", and a missing key gives an empty string, not null.
        assertEquals("1", options.getStringOrEmpty("a"));
        assertEquals("", options.getStringOrEmpty("b"));
    }

    @Test
    public void readsUploadFileRange() throws Exception {
        File f = File.createTempFile("upload", ".bin");
        f.deleteOnExit();
        Files.write(f.toPath(), new byte[] {1, 2, 3, 4, 5, 6});
        PermissionsDelegate file = new PermissionsDelegate(new w_2(f)) {};
        // readBytes(offset, length) reads from the given offset, so offset 2 and length 3 over the
        // bytes 1 to 6 give 3, 4, 5.
        assertArrayEquals(new byte[] {3, 4, 5}, file.readBytes(2, 3));
        assertEquals(6, file.getFileLength());
        // With a null file the read fails with an IOException carrying exactly this message.
        IOException e = assertThrows(IOException.class, () -> new PermissionsDelegate((Object) null) {}.readBytes(0, 1));
        assertEquals("file is not exist", e.getMessage());
    }

    @Test
    public void forwardsCameraControlAndLoaderFactory() {
        List<String> calls = new ArrayList<>();
        Rect crop = new Rect(1, 2, 3, 4);
        // Returns null for every call; it serves only as an identity, to check that results come
        // back unchanged.
        ListenableFuture<?> future = (ListenableFuture<?>) Proxy.newProxyInstance(ListenableFuture.class.getClassLoader(), new Class<?>[] {ListenableFuture.class}, (o, m, a) -> null);
        // Records each invoked method name with its arguments and returns the crop rectangle for
        // t, a new u_2 for A and the shared future for everything else.
        n_2 camera = (n_2) Proxy.newProxyInstance(n_2.class.getClassLoader(), new Class<?>[] {n_2.class}, (o, m, args) -> {
            calls.add(m.getName() + (args == null ? "" : Arrays.toString(args)));
            return m.getName().equals("t") ? crop : m.getName().equals("A") ? new u_2() : future;
        });
        PermissionsDelegate c = new PermissionsDelegate(camera) {};
        assertNotNull(c.A());
        assertSame(future, c.C());
        c.D();
        assertSame(future, c.h(2f));
        assertSame(future, c.y(true));
        assertSame(crop, c.t());
        c.n(null);
        c.v(3);
        c.x(null);
        // The recorded names show that each wrapper call reaches the wrapped object once, in the
        // same order and with the same arguments.
        assertEquals(List.of("A", "C", "D", "h[2.0]", "y[true]", "t", "n[null]", "v[3]", "x[null]"), calls);
        LoaderSource source = new LoaderSource() {};
        // Even with a null argument, build returns a DelegatingLoader that holds the given source
        // and has kind 2.
        DelegatingLoader loader = (DelegatingLoader) new PermissionsDelegate(source) {}.build(null);
        assertSame(source, loader.source);
        assertEquals(2, loader.kind);
    }

    @Test
    public void forwardsExtractorInputAtGivenOffsets() throws Exception {
        DefaultByteReader r = new DefaultByteReader(new ByteArrayInputStream(new byte[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9}), 0, 10);
        PermissionsDelegate in = new PermissionsDelegate(r) {};
        byte[] buf = new byte[5];
        // tryReadFully(buf, offset, length, ...) writes at the offset: offset 2 and length 3 put
        // bytes 0, 1, 2 into positions 2 to 4 and leave positions 0 and 1 at zero.
        assertTrue(in.tryReadFully(buf, 2, 3, false));
        assertArrayEquals(new byte[] {0, 0, 0, 1, 2}, buf);
        // Peeks the next two bytes, 3 and 4, into positions 0 and 1 without consuming them.
        assertTrue(in.tryPeekFully(buf, 0, 2, false));
        in.resetPeekPosition();
        // After the reset, peekFully takes the offset first and writes 3, 4 into positions 3 and
        // 4; seeing the same two bytes again shows the reset rewound the peek position.
        in.peekFully(3, 2, buf);
        assertArrayEquals(new byte[] {3, 4, 0, 3, 4}, buf);
        in.advancePeekPosition(1);
        // read returns only 3 of the 5 requested bytes, namely 3, 4 and 5, and the 5 is still
        // visible at position 2 after the next readFully overwrites positions 0 and 1 with 6, 7.
        assertEquals(3, in.read(buf, 0, 5));
        in.readFully(buf, 0, 2);
        assertArrayEquals(new byte[] {6, 7, 5, 3, 4}, buf);
        in.skipFully(1);
        // Consumed bytes add up to 3 from tryReadFully, 3 from read, 2 from readFully and 1
        // skipped, which gives stream position 9.
        assertEquals(9, r.streamPosition);
    }

    /** A player whose position updates become current; it records what E0 is handed. */
    static class Player extends v_2 {
        /**
         * m0 returns index and u0 returns ad; tests set these fields to steer seekToPosition.
         */
        int index;
        boolean ad;
        final List<Object> updates = new ArrayList<>();
        @Override public int m0() { return index; }
        @Override public void G0() {}
        @Override public boolean u0() { return ad; }
        @Override public Timeline p0() { return k0.a; }
        @Override public PlaybackInfo v0(PlaybackInfo info, Timeline t, Object position) { return info; }
        @Override public Object w0(Timeline t, int window, long ms) { return ms; }
        @Override public long o0(PlaybackInfo info) { return 42; }
        /**
         * Stores the new info in k0 so later calls see it, and records info.e, the seek flag, the
         * reason, the position and the last int argument for assertions.
         */
        @Override public void E0(PlaybackInfo info, int a, int b, boolean seek, boolean disc, int reason, long posUs, int old) {
            k0 = info;
            updates.add(List.of(info.e, seek, reason, posUs, old));
        }
    }

    /**
     * The timeline reports emptiness and window count from the arguments, and k0 starts in the
     * given state. Analytics event codes and update-listener acks go to events, and internal
     * handler messages go to messages as what/obj pairs.
     */
    private Player player(boolean empty, int windows, int state) {
        Player p = new Player();
        p.k0 = new v_2.PlaybackInfo(new v_2.Timeline() {
            @Override public boolean p() { return empty; }
            @Override public int o() { return windows; }
        }, state, new a0_2(1f, 1f));
        p.r = new analytics.AnalyticsDispatcher() {
            @Override public void sendEvent(app.analytics.EventTime time, int flag, Object e) { events.add(((app.events.EventCallback) e).eventCode); }
        };
        p.k = new v_2.InternalPlayer(new util.HandlerWrapper(new Handler(Looper.getMainLooper()) {
            // Returns the result of addAll, which is true, and never queues the message, so
            // nothing is dispatched on the looper.
            @Override public boolean sendMessageAtTime(Message m, long at) { return messages.addAll(List.of(m.what, m.obj)); }
        }));
        p.j = new v_2.UpdateTarget(new v_2.UpdateListener(new util.HandlerWrapper(new Handler(Looper.getMainLooper()))) {
            @Override public void onPlaybackInfoUpdate(y update) { events.add(update.operationAcks); }
        });
        return p;
    }

    @Test
    public void seeksToPositionInCurrentWindow() {
        Player p = player(false, 1, 3);
        // Seeking to 5000 ms sends message 3 whose payload has windowPositionUs 5_000_000, that is
        // 5000 × 1000. It also records one update with info.e 2, seek true, reason 1, position 42
        // from o0, and 0.
        p.seekToPosition(5000);
        assertEquals(3, messages.get(0));
        assertEquals(5_000_000, ((z_2) messages.get(1)).windowPositionUs);
        assertEquals(List.of(List.of(2, true, 1, 42L, 0)), p.updates);
        p.seekToPosition(0);
        assertEquals(List.of(16), events);
        assertEquals(2, p.D);
    }

    @Test
    public void seekRejectsBadWindowAndIsDroppedDuringAd() {
        Player p = player(false, 1, 1);
        p.index = 1;
        // Index 1 in a one-window timeline and index -1 both lie outside the timeline and throw.
        assertThrows(IllegalSeekPositionException.class, () -> p.seekToPosition(0));
        p.index = -1;
        assertThrows(IllegalSeekPositionException.class, () -> p.seekToPosition(0));
        Player idle = player(true, 0, 1);
        idle.index = 4;
        // An empty timeline accepts index 4 instead of throwing, and its single update carries
        // info.e 1.
        idle.seekToPosition(0);
        assertEquals(1, idle.updates.size());
        assertEquals(1, ((List<?>) idle.updates.get(0)).get(0));
        Player ad = player(false, 1, 3);
        ad.ad = true;
        events.clear();
        // While u0 reports true the seek is dropped and no update is recorded; once the main
        // looper runs, events holds 16 followed by 1.
        ad.seekToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(16, 1), events);
        assertTrue(ad.updates.isEmpty());
    }

    @Test
    public void setsPlaybackSpeedKeepingPitchOnlyWhenChanged() {
        Player p = player(false, 1, 3);
        // Sends message 4 with a0_2(2f, 1f), keeping the second value 1 from the initial a0_2(1f,
        // 1f), and records one update with reason 5.
        p.setPlaybackSpeed(2f);
        assertEquals(List.of(4, new a0_2(2f, 1f)), messages);
        assertEquals(List.of(List.of(3, false, 5, -9223372036854775807L, -1)), p.updates);
        p.setPlaybackSpeed(2f);
        // Setting the same speed again sends nothing more, so messages still holds only the first
        // what/obj pair.
        assertEquals(2, messages.size());
        assertEquals(1, p.D);
    }

    @Test
    public void visitsEachTypeOnceAndAgainAfterFailure() {
        List<Type> visited = new ArrayList<>();
        int[] failures = {1};
        PermissionsDelegate v = new PermissionsDelegate(9) {
            @Override public void visitClass(Class<?> c) {
                visited.add(c);
                if (c == Integer.class && failures[0]-- > 0) throw new IllegalStateException();
            }
        };
        // String is visited once although it appears twice, and null and the type variable of List
        // are passed over without a visitClass call.
        v.collectTypes(String.class, String.class, null, List.class.getTypeParameters()[0]);
        // The failed first visit of Integer is not remembered, so the next call visits Integer
        // again, once for its two occurrences.
        assertThrows(IllegalStateException.class, () -> v.collectTypes(Integer.class));
        v.collectTypes(Integer.class, Integer.class);
        assertEquals(List.of(String.class, Integer.class, Integer.class), visited);
        // A Type of no handled kind fails with an AssertionError.
        assertThrows(AssertionError.class, () -> v.collectTypes(new Type() {}));
    }
}
