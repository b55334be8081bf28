/*
 * Drives DispatchRunnable directly on the JVM, one case per integer kind, by building the owner
 * object plus the payload and extra arguments each kind expects, then checking the side effects.
 * The static run helper constructs a DispatchRunnable and invokes run on the calling thread, so
 * every assertion sees finished work. Interface listeners are replaced by dynamic proxies that
 * append each call to the shared log, letting tests compare the exact order of calls. JUnit
 * creates a new instance per test method, so the log starts empty in every test.
 */
package app.dispatch;

import static org.junit.Assert.*;

import androidx.concurrent.futures.h_2;
import androidx.media3.exoplayer.D_2;
import androidx.media3.exoplayer.source.A_2;
import bridge.CallListenerHolder;
import com.google.android.exoplayer2.v_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.I_2;
import com.google.common.collect.d1_2;
import com.google.common.reflect.w_2;
import com.raldazo.im.call.internal.CallController;
import com.raldazo.im.core.IMContext;
import com.raldazo.im.interfaces.IMessageManager;
import com.raldazo.im.internal.model.messages.ReadNtfMessage;
import com.raldazo.im.model.*;
import app.chat.ExtendedMessage;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;
import java.lang.reflect.Proxy;
import java.util.*;
import org.junit.Test;
import xyz.luan.audioplayers.EventHandler;

/** DispatchRunnable's jobs that need no Android runtime. */
public class DispatchRunnableTest {
    /**
     * Shared by every recorder proxy made through the instance helper; each entry is a list of the
     * method name followed by its arguments, in call order.
     */
    final List<Object> log = new ArrayList<>();

    /** Logs [method, args...] of every call to the interface. */
    @SuppressWarnings("unchecked")
    static <T> T recorder(Class<T> type, List<Object> log) {
        // The handler returns null for every method, so a proxied method with a primitive return
        // type would throw a NullPointerException on unboxing; only void or object-returning
        // methods suit it.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> {
            List<Object> call = new ArrayList<>(Collections.singletonList(m.getName()));
            // A call with no arguments arrives with a null array, so its entry holds just the
            // name, as with the endOfStream entry compared later.
            if (a != null) call.addAll(Arrays.asList(a));
            log.add(call);
            return null;
        });
    }

    <T> T recorder(Class<T> type) {
        // Binds the static helper to this test's log so assertions can read every recorded call
        // through the field.
        return recorder(type, log);
    }

    /**
     * Runs synchronously on the calling thread, so each effect is visible to the next assertion
     * without waiting.
     */
    static void run(Object owner, int kind, Object payload, Object extra) {
        new DispatchRunnable(owner, kind, payload, extra).run();
    }

    @Test
    public void processorRunsOneOfTwoTasksAndCompletesImageFutures() {
        DefaultSurfaceProcessor manager = new DefaultSurfaceProcessor();
        List<String> ran = new ArrayList<>();
        run(manager, 0, (Runnable) () -> ran.add("task"), (Runnable) () -> ran.add("fail"));
        // The first kind-0 dispatch ran the first runnable; clearing enabled makes the same
        // dispatch run the second one instead, giving the expected [task, fail].
        manager.enabled = false;
        run(manager, 0, (Runnable) () -> ran.add("task"), (Runnable) () -> ran.add("fail"));
        assertEquals(Arrays.asList("task", "fail"), ran);

        h_2 done = new h_2(), failed = new h_2();
        RuntimeException boom = new IllegalStateException();
        // Kind 1 hands a new image to delegate and settles the completer: a delegate that returns
        // normally leaves done set with no error, while a throwing one must pass the very same
        // exception object on, hence assertSame.
        manager.delegate = image -> { };
        run(manager, 1, new androidx.camera.core.x_2(), done);
        manager.delegate = image -> { throw boom; };
        run(manager, 1, new androidx.camera.core.x_2(), failed);
        assertTrue(done.done && done.error == null);
        assertSame(boom, failed.error);
    }

    @Test
    public void nodeSendsOutputAndExecutorCompletesTask() throws Exception {
        w_2 node = new w_2();
        SurfaceEdgeHandle input = new SurfaceEdgeHandle(), plain = new SurfaceEdgeHandle(), mirrored = new SurfaceEdgeHandle();
        OutputSpec a = new OutputSpec(180, false), b = new OutputSpec(180, true);
        // Kind 2 stores the edge under its output spec in node.d; two specs differing only in the
        // mirroring flag must stay separate keys, so each lookup returns its own edge.
        run(node, 2, input, new AbstractMap.SimpleEntry<>(a, plain));
        run(node, 2, input, new AbstractMap.SimpleEntry<>(b, mirrored));
        assertSame(plain, ((Map<?, ?>) node.d).get(a));
        assertSame(mirrored, ((Map<?, ?>) node.d).get(b));

        // Runs commands inline, so the kind-5 callable has finished and its completer is settled
        // before run returns.
        androidx.camera.core.impl.utils.executor.k_2 direct = new androidx.camera.core.impl.utils.executor.k_2() {
            public void execute(Runnable r) { r.run(); }
        };
        h_2 ok = new h_2(), bad = new h_2();
        run(direct, 5, new v.j_2() { public Object call() { return "v"; } }, ok);
        // A checked exception from the callable is expected to land in the completer's error
        // rather than escape run.
        run(direct, 5, new v.j_2() { public Object call() throws Exception { throw new java.io.IOException(); } }, bad);
        assertEquals("v", ok.value);
        assertTrue(bad.error instanceof java.io.IOException);
    }

    @Test
    public void rtspTransportReadyRegistersInterleavedListener() {
        List<String> steps = new ArrayList<>();
        C0.P_2 data = new C0.P_2();
        C0.y period = new C0.y() { public void i() { steps.add("i"); } };
        period.d = new C0.q_2();
        period.d.i = new C0.F_2();
        C0.v_2 load = new C0.v_2();
        load.d = period;
        C0.f_2 owner = new C0.f_2();
        owner.c = new C0.f_2.Listener();
        owner.c.target = load;
        // Kind 3 with a transport lacking TCP stores the string in load.c and leaves period.v
        // false; the extra's l() returns null here, yet i() is still called.
        run(owner, 3, "RTP/AVP;unicast", new C0.e() { public C0.P_2 l() { return null; } public int f() { return 4; } });
        assertEquals("RTP/AVP;unicast", load.c);
        assertFalse(period.v);
        // With a TCP transport, the data from l() is registered under the channel number from f(),
        // here 5, and period.v becomes true; i() runs on both dispatches, giving two steps.
        run(owner, 3, "RTP/AVP/TCP", new C0.e() { public C0.P_2 l() { return data; } public int f() { return 5; } });
        assertSame(data, period.d.i.c.get(5));
        assertTrue(period.v);
        assertEquals(Arrays.asList("i", "i"), steps);

        u3.B_2 data2 = new u3.B_2();
        u3.q_2 period2 = new u3.q_2() { public void e() { steps.add("e"); } };
        period2.d = new u3.k_2();
        period2.d.i = new u3.u_2();
        u3.o_2 load2 = new u3.o_2();
        load2.d = period2;
        u3.e owner2 = new u3.e();
        owner2.c = new u3.e.Listener();
        owner2.c.b = load2;
        // Kind 26 repeats the path on the u3 types with channel 7, and its e() marker lands after
        // the two earlier i entries.
        run(owner2, 26, "TCP", new u3.d_2() { public u3.B_2 l() { return data2; } public int f() { return 7; } });
        assertSame(data2, period2.d.i.c.get(7));
        assertTrue(period2.v);
        assertEquals("e", steps.get(2));
    }

    @Test
    public void periodQueueTrackerFollowsQueue() {
        E2.a_2 tracker = new E2.a_2();
        D_2 player = new D_2();
        player.timeline = "timeline";
        player.currentPeriodUid = "u2";
        s0.c_2 collector = new s0.c_2();
        collector.g = player;
        collector.d = tracker;
        androidx.media3.exoplayer.T owner = new androidx.media3.exoplayer.T();
        owner.c = collector;
        A_2 p1 = new A_2(), p2 = new A_2();
        p1.periodUid = "u1";
        p2.periodUid = "u2";
        d1_2 queue = new d1_2();
        queue.d(p1);
        queue.d(p2);
        // Afterwards the tracker holds the whole queue, p1 as f, and p2 as both g and e; p2 is the
        // last queued period and also the one whose periodUid matches the player's current u2.
        run(owner, 9, queue, p2);
        assertEquals(Arrays.asList(p1, p2), tracker.c);
        assertSame(p1, tracker.f);
        assertSame(p2, tracker.g);
        assertSame(p2, tracker.e);
        assertEquals("timeline", tracker.timeline);
        // e is kept once found; an empty queue keeps f and g.
        player.currentPeriodUid = "u1";
        run(owner, 9, new d1_2(), p1);
        assertSame(p2, tracker.e);
        assertSame(p2, tracker.g);

        // ExoPlayer 2: with no queued id matching, the playing id is null.
        v_2.Timeline timeline = new v_2.Timeline() { public boolean p() { return false; } public int o() { return 1; } };
        // Members are stubbed with fixed values; p0 returns the one-window timeline the tracker is
        // expected to copy.
        v_2 exo = new v_2() {
            public int m0() { return 0; }
            public void G0() { }
            public boolean u0() { return false; }
            public Timeline p0() { return timeline; }
            public PlaybackInfo v0(PlaybackInfo i, Timeline t, Object p) { return i; }
            public Object w0(Timeline t, int w, long ms) { return null; }
            public void E0(PlaybackInfo i, int a, int b, boolean c, boolean d, int e, long f, int g) { }
            public long o0(PlaybackInfo i) { return 0; }
        };
        exo.currentPeriodUid = "other";
        E2.a_2 tracker2 = new E2.a_2();
        N2.f_2 collector2 = new N2.f_2();
        collector2.g = exo;
        collector2.d = tracker2;
        com.google.android.exoplayer2.T owner2 = new com.google.android.exoplayer2.T();
        owner2.c = collector2;
        o3.w_2 q1 = new o3.w_2();
        q1.periodUid = "u1";
        d1_2 queue2 = new d1_2();
        queue2.d(q1);
        // Kind 10 runs the same tracking: the current uid "other" matches no queued period, so e
        // stays null while g still becomes q1.
        run(owner2, 10, queue2, q1);
        assertNull(tracker2.e);
        assertSame(q1, tracker2.g);
        assertSame(timeline, tracker2.timeline);
    }

    @Test
    public void callUserEventsReachDart() {
        CallListenerHolder holder = new CallListenerHolder();
        holder.callId = "c1";
        holder.target = new MethodChannel(null, null);
        List<Object> dart = new ArrayList<>();
        holder.target.dart = (m, a) -> { dart.add(m); dart.add(a); };
        Map.Entry<String, Object> entry = new AbstractMap.SimpleEntry<>("k", holder);
        UserInfo inviter = new UserInfo();
        inviter.setUserId("u1");
        ArrayList<String> users = new ArrayList<>(Arrays.asList("u2", "u3"));
        // Kind 11 takes a map entry whose value is the holder, then the inviter and the invited
        // users; the holder sends onUsersInvite with callId, inviterId and userIdList to the
        // channel's dart hook.
        run(entry, 11, inviter, users);
        CallController controller = new CallController();
        controller.session = new IMContext();
        controller.session.userId = "me";
        // Kind 12 sends the same event with the controller's session user as inviter, so its
        // argument map differs only in inviterId being "me".
        run(controller, 12, entry, users);
        Map<String, Object> args = new HashMap<>();
        args.put("callId", "c1");
        args.put("inviterId", "u1");
        args.put("userIdList", users);
        // The sublist spans both values from the first call and the second call's method name; the
        // second map is compared after args is changed.
        assertEquals(Arrays.asList("onUsersInvite", args, "onUsersInvite"), dart.subList(0, 3));
        args.put("inviterId", "me");
        assertEquals(args, dart.get(3));
    }

    @Test
    public void messageListenersGetReceiptsDeletesAndFavorites() {
        Conversation conv = new Conversation(Conversation.ConversationType.fromValue(1), "g1");
        ExtendedMessage message = new ExtendedMessage();
        message.setConversation(conv);
        // All four dispatches append to the same log, so the final assertion also fixes their
        // order: kinds 14, 15, 16 and 19 give onMessagesRead, onGroupMessagesRead, onMessageDelete
        // and onSuccess.
        Map.Entry<String, Object> readers = new AbstractMap.SimpleEntry<>("k", recorder(IMessageManager.IMessageReadReceiptListener.class));
        List<String> ids = Arrays.asList("m1", "m2");
        // Kind 14 passes the message's conversation and the notice's id list, not the message
        // itself.
        run(readers, 14, message, new ReadNtfMessage(ids));
        Map<String, GroupMessageReadInfo> read = new HashMap<>();
        run(readers, 15, message, new com.raldazo.im.internal.model.messages.GroupReadNtfMessage(read));
        ArrayList<Object> deleted = new ArrayList<>(Collections.singletonList(message));
        run(new AbstractMap.SimpleEntry<>("k", recorder(IMessageManager.IMessageListener.class)), 16, conv, deleted);
        ArrayList<Object> favorites = new ArrayList<>();
        // Kind 19 takes the callback itself as owner, not a map entry, and passes the list and the
        // cursor string straight through.
        run(recorder(IMessageManager.IGetFavoriteMessageCallback.class), 19, favorites, "next");
        assertEquals(Arrays.asList(
                Arrays.asList("onMessagesRead", conv, ids),
                Arrays.asList("onGroupMessagesRead", conv, read),
                Arrays.asList("onMessageDelete", conv, deleted),
                Arrays.asList("onSuccess", favorites, "next")), log);
    }

    @Test
    public void externalToolOutputFillsMetadata() {
        org.apache.tika.parser.external.ExternalParser parser = new org.apache.tika.parser.external.ExternalParser();
        Map<java.util.regex.Pattern, String> patterns = new HashMap<>();
        patterns.put(java.util.regex.Pattern.compile("Title: (.*)"), "title");
        // With an empty key, group 1 is expected to become the metadata name and group 2 its
        // value, so "author=Y" maps author to Y.
        patterns.put(java.util.regex.Pattern.compile("^(\\w+)=(.*)$"), "");
        parser.setMetadataExtractionPatterns(patterns);
        List<String> ignored = new ArrayList<>();
        parser.setIgnoredLineConsumer(ignored::add);
        org.apache.tika.metadata.Metadata metadata = new org.apache.tika.metadata.Metadata();
        // Kind 24 matches each line of the stream against the patterns: one keyed match, one
        // self-named match, and one line matching nothing, which goes to the ignored-line
        // consumer.
        run(parser, 24, new java.io.ByteArrayInputStream("Title: X\nauthor=Y\n-- junk\n".getBytes()), metadata);
        assertEquals("X", metadata.get("title"));
        assertEquals("Y", metadata.get("author"));
        assertEquals(Collections.singletonList("-- junk"), ignored);
    }

    @Test
    public void mediaSourceEventAndAudioPlayerEvents() {
        I_2 event = new I_2();
        event.a = 3;
        o3.w_2 id = new o3.w_2();
        event.c = id;
        D0.g_2 data = new D0.g_2();
        // Kind 23 calls p on the listener with the event's a and c fields plus the extra, which
        // becomes the first log entry.
        run(event, 23, recorder(o3.A_2.class), data);
        assertEquals(Arrays.asList("p", 3, id, data), log.get(0));

        EventHandler events = new EventHandler();
        events.a = new EventChannel();
        events.a.setStreamHandler(recorder(EventChannel.StreamHandler.class));
        events.b = recorder(EventChannel.EventSink.class);
        xyz.luan.audioplayers.player.l_2 player = new xyz.luan.audioplayers.player.l_2() {
            public void f() { log.add(Collections.singletonList("released")); }
        };
        player.b = events;
        xyz.luan.audioplayers.d_2 plugin = new xyz.luan.audioplayers.d_2();
        plugin.g.put("p1", player);
        plugin.c = events;
        // Kind 28 sends an error through the sink with the code, the message and null details.
        run(plugin, 28, "c", "m");
        // The two kind-27 dispatches and the second kind-28 one add only released, endOfStream and
        // released; the second error is never logged.
        run(player, 27, plugin, "p1");
        run(player, 27, plugin, "p1");
        run(plugin, 28, "c", "m");
        assertEquals(Arrays.asList(
                Arrays.asList("error", "c", "m", null),
                Collections.singletonList("released"),
                Collections.singletonList("endOfStream"),
                Collections.singletonList("released")), log.subList(1, log.size()));
        // The stream handler set earlier has been cleared, and the player's entry is gone from
        // plugin.g.
        assertNull(events.a.handler);
        assertTrue(plugin.g.isEmpty());
    }
}
