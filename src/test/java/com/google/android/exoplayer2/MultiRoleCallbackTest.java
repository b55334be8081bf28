/*
 * MultiRoleCallback wraps a target object and an int tag. Each of its methods (accept, invoke,
 * apply, a, b, c, d, f, g, h, j, onSuccess, onFrameworkResponse) acts on the target according to
 * the target's type, and the tag chooses between behaviors when one method serves several roles.
 * Each test builds one target, calls one role, and checks the target's fields or a recorded side
 * effect. The tags that matter here are 10 against 0 for accept, 17 and 18 for invoke, 1 and 2 for
 * apply, 0 and 23 for b, 0 and 14 for g, and 16 against 0 for j.
 */
package com.google.android.exoplayer2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import androidx.camera.core.d0_2;
import androidx.concurrent.futures.h_2;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil.DecoderQueryException;
import com.google.common.util.concurrent.ListenableFuture;
import com.raldazo.im.interfaces.IConversationManager;
import com.raldazo.im.model.ConversationInfo;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import org.apache.commons.io.filefilter.MagicNumberFileFilter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import sampling.SampleBuffer;

@RunWith(RobolectricTestRunner.class)
public class MultiRoleCallbackTest {
    @Test
    public void timedEventsAreKeptAndForwardedFromMappingTime() {
        k1.g_2 renderer = new k1.g_2();
        k1.a_2 event = new k1.a_2();
        event.a = List.of("cue");
        event.b = 7;
        // Each item goes through event.c before it is handed on, so "cue" arrives as "cue!".
        event.c = (com.google.common.base.Function<Object, Object>) in -> in + "!";
        event.d = 50;
        new MultiRoleCallback(renderer, 10).accept(event);
        assertEquals(List.of("cue!"), renderer.handed.get(0).items);
        // Both accepts add the event to c, but once j is raised to 100 the second one no longer
        // hands it on, so handed stays at one entry.
        renderer.j = 100;
        new MultiRoleCallback(renderer, 10).accept(event);
        assertEquals(2, renderer.c.size());
        assertEquals(1, renderer.handed.size());

        com.google.common.collect.d1_2 queue = new com.google.common.collect.d1_2();
        // With a d1_2 target and tag 0, accept stores the event object itself, unmapped.
        new MultiRoleCallback(queue, 0).accept(event);
        assertSame(event, queue.b().get(0));
    }

    @Test
    public void playbackStatsUpdatesByTag() {
        s0.g_2 stats = new s0.g_2();
        androidx.media3.common.PlaybackException error = new androidx.media3.common.PlaybackException("fatal", null);
        // Tag 17 stores the error in stats.o.
        new MultiRoleCallback(error, 17).invoke(stats);
        assertSame(error, stats.o);
        P2.f_2 counters = new P2.f_2();
        counters.h = 3;
        counters.f = 5;
        // Tag 18 adds the counters on each call: two calls with h = 3 give y = 6, and f = 5 gives
        // z = 10.
        new MultiRoleCallback(counters, 18).invoke(stats);
        new MultiRoleCallback(counters, 18).invoke(stats);
        assertEquals(6, stats.y);
        assertEquals(10, stats.z);
        D0.g_2 load = new D0.g_2();
        load.a = 2;
        // The five-argument constructor picks a role in which invoke copies load.a into stats.w.
        new MultiRoleCallback(new s0.a_2(), new androidx.media3.exoplayer.source.s(), load, new java.io.IOException(), false).invoke(stats);
        assertEquals(2, stats.w);
    }

    @Test
    public void captionDataReachesEveryOutput() {
        SampleBuffer out = new SampleBuffer();
        u1.w_2 reader = new u1.w_2();
        reader.c = new Object[] {out};
        byte[] ccData = {(byte) 0x41, (byte) 0xFF, (byte) 0xFC, 0x14, 0x2C};
        // Tag 0 takes a raw caption payload and tag 23 a longer one. Either way the single output
        // in reader.c receives one sample at the given time, 1000 and then 2000.
        new MultiRoleCallback(reader, 0).b(1000, new p0.q_2(ccData));
        assertEquals(1000L, (long) out.timesUs.get(0));

        byte[] sei = {0x04, 0x0D, (byte) 0xB5, 0x00, 0x31, 0x47, 0x41, 0x39, 0x34, 0x03,
            (byte) 0x41, (byte) 0xFF, (byte) 0xFC, 0x14, 0x2C, (byte) 0x80};
        new MultiRoleCallback(reader, 23).b(2000, new p0.q_2(sei));
        assertEquals(2000L, (long) out.timesUs.get(1));
    }

    @Test
    public void decoderScoreIsOneZeroOrMinusOne() {
        D_2 format = new D_2();
        format.sampleMimeType = "audio/mp4a-latm";
        d3.m aac = new d3.m();
        aac.mimeType = "audio/mp4a-latm";
        d3.m opus = new d3.m();
        opus.mimeType = "audio/opus";
        d3.m broken = new d3.m() {
            @Override
            public boolean c(D_2 f) throws DecoderQueryException {
                throw new DecoderQueryException(null);
            }
        };
        MultiRoleCallback score = new MultiRoleCallback(format, 0);
        // a calls the decoder's c with the stored format and returns 1 for true and 0 for false. A
        // DecoderQueryException becomes -1. aac and opus differ only in mimeType.
        assertEquals(1, score.a(aac));
        assertEquals(0, score.a(opus));
        assertEquals(-1, score.a(broken));
    }

    @Test
    public void applyPassesKeyOrLooksItUp() {
        com.google.common.cache.v_2 cache = new com.google.common.cache.v_2();
        // Tag 1 returns the key unchanged and records it in cache.b.keys.
        assertEquals("k", new MultiRoleCallback(cache, 1).apply("k"));
        assertEquals(List.of("k"), cache.b.keys);
        com.google.common.collect.P3_2 holder = new com.google.common.collect.P3_2();
        holder.e = com.google.common.collect.ImmutableMap.of("k", "v");
        com.google.common.collect.h_2 wrapper = new com.google.common.collect.h_2();
        wrapper.d = holder;
        // Tag 2 looks the key up in wrapper.d.e and returns null when the key is missing.
        assertEquals("v", new MultiRoleCallback(wrapper, 2).apply("k"));
        assertNull(new MultiRoleCallback(wrapper, 2).apply("x"));
    }

    @Test
    public void strayImageIsClosedAndFailuresAreSwallowed() {
        d0_2 image = new d0_2();
        Object[] next = {image};
        androidx.camera.core.impl.C_2 reader = new androidx.camera.core.impl.C_2() {
            @Override
            public AutoCloseable acquireLatestImage() {
                if (next[0] == null) {
                    throw new IllegalStateException("closed");
                }
                return (AutoCloseable) next[0];
            }

            @Override
            public int L() {
                return 1;
            }
        };
        MultiRoleCallback listener = new MultiRoleCallback(new Object(), 0);
        // c closes the image it acquires. On the second call acquireLatestImage throws, and the
        // test passes only because c does not let that exception out.
        listener.c(reader);
        assertTrue(image.closed);
        next[0] = null;
        listener.c(reader);
    }

    @Test
    public void conversationChangesFanOutToListeners() {
        List<String> calls = new ArrayList<>();
        IConversationManager.IConversationListener listener = new IConversationManager.IConversationListener() {
            public void onConversationInfoAdd(List<ConversationInfo> c) {
                calls.add("add" + c.size());
            }

            public void onConversationInfoUpdate(List<ConversationInfo> c) {
                calls.add("update" + c.size());
            }

            public void onConversationInfoDelete(List<ConversationInfo> c) {
                calls.add("delete");
            }
        };
        com.raldazo.im.internal.ConversationTimeoutManager manager = new com.raldazo.im.internal.ConversationTimeoutManager();
        manager.conversationListeners = new HashMap<>(Map.of("l", listener));
        manager.context = new com.raldazo.im.core.IMContext();
        manager.context.handler = new Handler(Looper.getMainLooper());
        com.raldazo.im.internal.PendingTimeout owner = new com.raldazo.im.internal.PendingTimeout();
        owner.manager = manager;
        ArrayList<ConversationInfo> added = new ArrayList<>(List.of(new ConversationInfo()));
        // d calls onConversationInfoAdd for a non-empty added list and onConversationInfoUpdate
        // for a non-empty updated list. Empty lists trigger nothing, so neither "add0" nor
        // "update0" appears.
        new MultiRoleCallback(owner, 0).d(added, new ArrayList<>());
        // Clearing added before the looper runs still yields "add1", so the listener sees the list
        // as it stood at the call.
        added.clear();
        new MultiRoleCallback(owner, 0).d(new ArrayList<>(), new ArrayList<>(List.of(new ConversationInfo(), new ConversationInfo())));
        // The listeners are posted to the main-looper handler, so nothing is recorded until the
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("add1", "update2"), calls);
    }

    @Test
    public void magicNumberCheckReadsTheFile() throws Exception {
        File file = Files.createTempFile("doc", ".pdf").toFile();
        Files.write(file.toPath(), "%PDF-1.7 body".getBytes());
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            // Tag 0 asks the filter about the file's bytes. "%PDF" at offset 0 matches, and "1.8"
            // at offset 5 does not, since the file has "1.7" there.
            assertEquals(true, new MultiRoleCallback(new MagicNumberFileFilter("%PDF"), 0).g(raf));
            assertEquals(false, new MultiRoleCallback(new MagicNumberFileFilter("1.8", 5), 0).g(raf));
            v6.c_2 value = new v6.c_2();
            // Tag 14 ignores the file and returns the target itself.
            assertSame(value, new MultiRoleCallback(value, 14).g(raf));
        } finally {
            file.delete();
        }
    }

    @Test
    public void forwardingRolesReachTheirTargets() {
        List<Object> got = new ArrayList<>();
        // onSuccess forwards the result to the wrapped callback for tag 5 on e and for tag 0 on
        // c_2, and onFrameworkResponse passes its boolean on unchanged.
        new MultiRoleCallback(new dev.steenbakker.mobile_scanner.e(r -> got.add("e" + r)), 5).onSuccess(1);
        new MultiRoleCallback(new dev.steenbakker.mobile_scanner.c_2(r -> got.add("c" + r)), 0).onSuccess(2);
        new MultiRoleCallback((io.flutter.embedding.android.KeyboardManager.Responder.OnKeyEventHandledCallback) got::add, 0)
                .onFrameworkResponse(true);
        M3.n_2 value = new M3.n_2();
        // f hands the stored M3.n_2 to the argument's k.
        new MultiRoleCallback(value, 0).f(new c0() {
            @Override
            public void k(M3.n_2 v) {
                got.add(v);
            }
        });
        assertEquals(List.of("e1", "c2", true, value), got);
        d0_2 resource = new d0_2();
        // h closes the wrapped resource.
        new MultiRoleCallback(resource, 0).h(new g4.e());
        assertTrue(resource.closed);
    }

    @Test
    public void completerIsStoredOrFedFromTheFuture() {
        androidx.media3.exoplayer.g_2 waiter = new androidx.media3.exoplayer.g_2();
        h_2 completer = new h_2();
        // Tag 16 stores the completer in waiter.f and returns a label built from the waiter's
        // toString.
        Object label = new MultiRoleCallback(waiter, 16).j(completer);
        assertSame(completer, waiter.f);
        assertEquals("WaitForRepeatingRequestStart[" + waiter + "]", label);

        // Done makes a CompletableFuture usable as a ListenableFuture by running each listener
        // through its executor once the future completes.
        class Done extends CompletableFuture<Object> implements ListenableFuture<Object> {
            @Override
            public void addListener(Runnable listener, Executor executor) {
                whenComplete((v, e) -> executor.execute(listener));
            }
        }
        Done future = new Done();
        h_2 fed = new h_2();
        // With a future target and tag 0, the completer stays pending until the future completes,
        // and then it receives the same value.
        Object fedLabel = new MultiRoleCallback(future, 0).j(fed);
        assertEquals("nonCancellationPropagating[" + future + "]", fedLabel);
        assertFalse(fed.done);
        future.complete("frame");
        assertEquals("frame", fed.value);
    }
}
