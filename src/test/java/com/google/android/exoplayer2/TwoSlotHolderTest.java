/*
 * TwoSlotHolder keeps two slots, primary and secondary, and its constructor overload, or an int
 * tag, picks which job it does. Here it acts as a wake or Wi-Fi lock holder, track router, insets
 * listener, codec adapter factory, constraint formatter, playlist parser, query starter, data
 * source factory, PAT reader, task pool, call callback, offload query, image reader guard, emoji
 * helper, logger, media toggle sender and record directory check. Each test builds one form and
 * checks what lands in the slots or in the objects it drives. Several tests set static state
 * (Endpoints hosts, CallRegistry.shared, EmojiRegistry) that other code may also read.
 */
package com.google.android.exoplayer2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Insets;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.MediaFormat;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.HandlerThread;
import android.os.PowerManager;
import android.text.method.DigitsKeyListener;
import android.text.method.KeyListener;
import android.text.method.TextKeyListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import androidx.camera.core.c0;
import androidx.core.view.z0_2;
import audio.OffloadSupport;
import codec.AsyncCodecAdapter;
import codec.CodecConfig;
import codec.DurationConstraint;
import com.bumptech.glide.load.resource.bitmap.r_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.raldazo.im.call.internal.CallSession;
import constraints.SizeConstraint;
import datasource.BaseDataSourceFactory;
import datasource.ContextDataSource;
import emoji.EmojiConnectionWrapper;
import emoji.EmojiKeyWrapper;
import emoji.EmojiWatcher;
import emoji.SpanEditableFactory;
import emojicore.EmojiRegistry;
import endpoint.Endpoints;
import endpoint.RequestQueue;
import extractor.DiscardingTrackSink;
import hls.DefaultPlaylistParserFactory;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import media.BitReader;
import mediacommon.ParsableBytes;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioSystem;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;
import playlist.MasterPlaylist;
import playlist.MediaPlaylist;
import playlist.PlaylistTextParser;
import sampling.SampleBuffer;
import signal.ScheduledChannel;
import support.InsetsCallbackState;
import support.QueryRequest;
import tasks.TaskRunner;
import tasks.TaskSpec;
import ts.TsParser;
import upstream.StreamInput;

@RunWith(RobolectricTestRunner.class)
public class TwoSlotHolderTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Wraps the string as UTF-8 bytes so the parsers read it like a downloaded playlist.
     */
    private static StreamInput text(String s) {
        return new StreamInput(new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void wakeLockNeedsPermissionAndBothFlags() {
        TwoSlotHolder helper = new TwoSlotHolder(app, 'c');
        // Without the WAKE_LOCK permission nothing is created, so secondary stays null even with
        // both flags true.
        TwoSlotHolder.updateWakeLock(helper, true, true);
        assertNull(helper.secondary);
        shadowOf(app).grantPermissions("android.permission.WAKE_LOCK");
        TwoSlotHolder.updateWakeLock(helper, true, true);
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertSame(lock, helper.secondary);
        assertTrue(lock.isHeld());
        // Clearing the second flag releases the same lock object held in secondary rather than
        // dropping it.
        TwoSlotHolder.updateWakeLock(helper, true, false);
        assertFalse(lock.isHeld());
    }

    @Test
    public void wifiLockNeedsPermissionAndBothFlags() {
        TwoSlotHolder helper = new TwoSlotHolder(app, 'c');
        // The Wi-Fi lock is gated on WAKE_LOCK too, and clearing the first flag alone is enough to
        // release it.
        helper.updateWifiLock(true, true);
        assertNull(helper.secondary);
        shadowOf(app).grantPermissions("android.permission.WAKE_LOCK");
        helper.updateWifiLock(true, true);
        WifiManager.WifiLock lock = (WifiManager.WifiLock) helper.secondary;
        assertTrue(lock.isHeld());
        helper.updateWifiLock(false, true);
        assertFalse(lock.isHeld());
    }

    @Test
    public void routesTrackByTypeAndDiscardsTheRest() {
        SampleBuffer audio = new SampleBuffer();
        SampleBuffer video = new SampleBuffer();
        // Types and sinks pair up by index: type 1 goes to audio and type 2 to video.
        TwoSlotHolder output = new TwoSlotHolder(new int[] {1, 2}, new SampleBuffer[] {audio, video});
        assertSame(video, output.trackSink(2));
        // An unlisted type gets a DiscardingTrackSink rather than null, so callers can always
        // write.
        assertTrue(output.trackSink(3) instanceof DiscardingTrackSink);
        output.clear();
        assertNull(output.primary);
        assertNull(output.secondary);
    }

    @Test
    public void insetsPadAndMarginTheSheet() {
        View view = new View(app);
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(10, 10));
        // The system bars are left 24, top 10, right 6 and bottom 30, and the mandatory gesture
        // inset is bottom 44.
        WindowInsets platform = new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.systemBars(), Insets.of(24, 10, 6, 30))
                .setInsets(WindowInsets.Type.mandatorySystemGestures(), Insets.of(0, 0, 0, 44))
                .build();
        z0_2 insets = new z0_2(platform);
        BottomSheetBehavior<View> behavior = new BottomSheetBehavior<>();
        behavior.o = behavior.p = behavior.q = behavior.s = true;
        InsetsCallbackState state = new InsetsCallbackState();
        state.behavior = behavior;
        state.handleGestureInsets = true;
        // The initial padding 16, 8, 4 is left, right and bottom, as the sums below show.
        TwoSlotHolder listener = new TwoSlotHolder(state, new padding.InitialPadding(16, 8, 4));

        assertSame(insets, listener.c(view, insets));
        // behavior.w takes the top system-bar inset, 10.
        assertEquals(10, behavior.w);
        assertEquals(16 + 24, view.getPaddingLeft());
        assertEquals(8 + 6, view.getPaddingRight());
        assertEquals(4 + 30, view.getPaddingBottom());
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // The left margin takes the left bar inset, 24, while the right margin stays 0.
        assertEquals(24, params.leftMargin);
        assertEquals(0, params.rightMargin);
        // Because handleGestureInsets is true, the gesture bottom inset of 44 feeds both m_2 and
        // peekHeight.
        assertEquals(44, behavior.m_2);
        assertEquals(44, behavior.peekHeight);
        // A second pass gives the same padding: initial padding plus inset, never accumulated.
        listener.c(view, insets);
        assertEquals(40, view.getPaddingLeft());
    }

    @Test
    public void createsAndStartsCodecAdapterAndReleasesOnFailure() throws Exception {
        List<HandlerThread> threads = new ArrayList<>();
        codec.HandlerThreadSupplier supplier = () -> {
            HandlerThread t = new HandlerThread("codec");
            threads.add(t);
            return t;
        };
        // The same supplier is passed twice so that threads records every HandlerThread the
        // factory asks for.
        TwoSlotHolder factory = new TwoSlotHolder(supplier, supplier);
        MediaFormat format = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2);
        AsyncCodecAdapter adapter = factory.createAdapter(
                new CodecConfig(new CodecConfig.CodecInfo("c2.android.aac.decoder"), format, null, null));
        assertEquals("c2.android.aac.decoder", adapter.codec.getName());
        // After createAdapter the adapter is in state 1 with a live callback thread. release() is
        // called so the codec and thread do not leak into later tests.
        assertEquals(1, adapter.state);
        assertTrue(adapter.callbackThread.isAlive());
        adapter.release();

        threads.clear();
        // The second supplier throws, and createAdapter lets that exception reach the caller with
        // its message unchanged.
        TwoSlotHolder failing = new TwoSlotHolder(supplier, (codec.HandlerThreadSupplier) () -> {
            throw new IllegalStateException("no thread");
        });
        try {
            failing.createAdapter(new CodecConfig(new CodecConfig.CodecInfo("c2.android.aac.decoder"), format, null, null));
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("no thread", expected.getMessage());
        }
    }

    @Test
    public void constraintsBecomeQueryArgsAndFailWhenUnset() {
        // Bounds come back as strings in constructor order: min then max for duration, and all
        // four values for size.
        assertArrayEquals(new String[] {"0", "1000"}, new TwoSlotHolder(null, new DurationConstraint(0, 1000)).durationBounds());
        assertArrayEquals(new String[] {"1", "100", "2", "200"},
                new TwoSlotHolder(new SizeConstraint(1, 100, 2, 200), null).sizeBounds());
        try {
            // An unset constraint surfaces as Kotlin's uninitialized-property error, whose message
            // names the missing property.
            new TwoSlotHolder(null, (Object) null).durationBounds();
            fail();
        } catch (kotlin.UninitializedPropertyAccessException expected) {
            assertTrue(expected.getMessage().contains("durationConstraint"));
        }
        try {
            new TwoSlotHolder(null, (Object) null).sizeBounds();
            fail();
        } catch (kotlin.UninitializedPropertyAccessException expected) {
            assertTrue(expected.getMessage().contains("sizeConstraint"));
        }
    }

    @Test
    public void playlistParserKeepsOnlyKeyedVariants() throws IOException {
        String master = "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=1\nlow.m3u8\n#EXT-X-STREAM-INF:BANDWIDTH=2\nhigh.m3u8\n";
        Uri uri = Uri.parse("https://media.example.test/hls/master.m3u8");
        // List.of(1) keeps only variant index 1, and the kept URL is resolved against the master
        // URI.
        TwoSlotHolder parser = (TwoSlotHolder) new TwoSlotHolder(new DefaultPlaylistParserFactory(), List.of(1)).createParser();
        MasterPlaylist kept = (MasterPlaylist) parser.parse(uri, text(master));
        assertEquals(List.of("https://media.example.test/hls/high.m3u8"), kept.variants);

        // An empty key list keeps every variant. The result is used here only as the master
        // argument below.
        MasterPlaylist all = (MasterPlaylist) new TwoSlotHolder(new DefaultPlaylistParserFactory(), List.of())
                .createParser().parse(uri, text(master));

        // createParserFor returns another TwoSlotHolder whose primary is the plain text parser.
        TwoSlotHolder mediaParser = (TwoSlotHolder) new TwoSlotHolder(null, List.of(0)).createParserFor(all, new MediaPlaylist(List.of()));
        assertTrue(mediaParser.primary instanceof PlaylistTextParser);
    }

    @Test
    public void ucQuerySendsGetToFirstHost() {
        // The hosts are static and shared, so the test sets all four before the query reads them.
        Endpoints.primaryHost = "uc.example.test";
        Endpoints.backupHost = "uc2.example.test";
        Endpoints.thirdHost = "uc3.example.test";
        Endpoints.fourthHost = "uc4.example.test";
        RequestQueue queue = new RequestQueue();
        // "AK" and "B" from the r_2 arguments reappear as the ak and bucket query parameters.
        TwoSlotHolder starter = new TwoSlotHolder(new r_2(0, "AK", "B", null, false), queue);
        starter.startUcQuery(new com.google.common.reflect.w_2());

        QueryRequest request = (QueryRequest) queue.pending.iterator().next();
        assertEquals("uc_query", request.stats.event);
        assertTrue(((ScheduledChannel) request.client.channel).started);
        // In each sent record, index 0 is the host, 1 the path with its query, 4 the header map, 5
        // the method and 8 the response callback.
        Object[] sent = request.client.sent.get(0);
        assertEquals("uc.example.test", sent[0]);
        assertEquals("/v4/query?ak=AK&bucket=B&sdk_version=8.7.0&sdk_name=Android", sent[1]);
        assertEquals("GET", sent[5]);
        assertEquals(request.userAgent, ((Map<?, ?>) sent[4]).get("User-Agent"));
        callbacks.ResponseCallback callback = (callbacks.ResponseCallback) sent[8];
        assertEquals(23, callback.handler.kind);
        // The callback's handler has kind 23 and refers back to the starter, so the response
        // returns to the same holder.
        assertSame(starter, callback.handler.b);
    }

    @Test
    public void dataSourceFactoryWrapsBaseWithAppContext() {
        // Tag 20 builds its own base data source, while the other constructor takes one from the
        // given factory.
        ContextDataSource source = (ContextDataSource) new TwoSlotHolder(app, 20).createDataSource();
        assertSame(app, source.context);
        assertNotNull(source.baseDataSource);
        assertTrue(new TwoSlotHolder(app, new BaseDataSourceFactory()).createDataSource() instanceof ContextDataSource);
    }

    @Test
    public void patRegistersOnePmtReaderPerNewProgram() {
        TsParser ts = new TsParser();
        ts.readers.put(0, "pat");
        // The 4-byte BitReader is scratch space for the reader and does not affect the table
        // contents.
        TwoSlotHolder pat = new TwoSlotHolder(new BitReader(new byte[4]), ts);
        byte[] table = {0x00, (byte) 0xB0, 0x11, 0x00, 0x01, (byte) 0xC1, 0x00, 0x00,
            0x00, 0x00, (byte) 0xE0, 0x10, // program 0: network PID, skipped
            0x00, 0x01, (byte) 0xE1, 0x00}; // program 1: PMT on PID 256
        pat.consume(new ParsableBytes(table));
        assertEquals(256, ((pmt.PmtReader) ((ts.SectionHandler) ts.readers.get(256)).reader).pid);
        // Only the program with a nonzero number gets a reader, so remainingPmts counts 1 and PID
        // 16 stays empty.
        assertEquals(1, ts.remainingPmts);
        assertNull(ts.readers.get(16));
        // Outside mode 2, the PAT reader at PID 0 is removed once the table is handled.
        assertNull(ts.readers.get(0));
        // Mode 2 keeps PID 0, and a repeated table adds no second reader.
        ts.mode = 2;
        ts.readers.put(0, "pat");
        pat.consume(new ParsableBytes(table));
        // Program 1 already has a reader at PID 256, so the count does not grow.
        assertEquals(1, ts.remainingPmts);
        assertEquals("pat", ts.readers.get(0));
    }

    @Test
    public void taskPoolListsRunnerUnderKeyUntilItEnds() throws Exception {
        // The latch keeps the task running, so the runner is still listed when the test reads the
        // map. The five-second waits stop a failure from hanging the test.
        CountDownLatch release = new CountDownLatch(1);
        TaskSpec spec = new TaskSpec() {
            @Override
            public void run() {
                try {
                    release.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
            }
        };
        spec.key = "m1";
        TwoSlotHolder pool = new TwoSlotHolder(0, false);
        pool.submit(spec);
        // primary maps each task key to the list of runners with that key.
        List<?> runners = (List<?>) ((Map<?, ?>) pool.primary).get("m1");
        TaskRunner runner = (TaskRunner) runners.get(0);
        assertSame(spec, runner.spec);
        assertNotNull(runner.future);
        release.countDown();
        runner.future.get(5, TimeUnit.SECONDS);
        synchronized (pool) {
            // Once the runner's future has finished, its key is gone from the map.
            assertFalse(((Map<?, ?>) pool.primary).containsKey("m1"));
        }
    }

    @Test
    public void callResultRecordsActiveCallOnlyOnSuccess() {
        List<Object> got = new ArrayList<>();
        callapi.JsonResultCallback owner = (code, json) -> got.add(code);
        CallSession session = new CallSession("call");
        // activeCall is static shared state, so it is reset before this test relies on it staying
        // null.
        callapi.CallRegistry.shared.activeCall = null;
        TwoSlotHolder callback = new TwoSlotHolder(session, new androidx.core.view.MultiRoleHelper(owner, 0));
        // A nonzero code leaves activeCall untouched, and only code 0 records the session. The
        // wrapped callback still receives both codes, in order.
        callback.onResult(5, null);
        assertNull(callapi.CallRegistry.shared.activeCall);
        callback.onResult(0, new JSONObject());
        assertSame(session, callapi.CallRegistry.shared.activeCall);
        assertEquals(List.of(5, 0), got);
    }

    @Test
    public void offloadAnswersFromPlatformAndCachesVariableRate() {
        androidx.media3.common.d_2 attrs = new androidx.media3.common.d_2();
        // Offload is refused when the sample rate is -1, when the MIME type is not audio, or when
        // F is 9.
        TwoSlotHolder query = new TwoSlotHolder(app, 23);
        assertSame(OffloadSupport.UNSUPPORTED, query.offloadSupport(stereo("audio/mpeg", -1), attrs));
        assertSame(OffloadSupport.UNSUPPORTED, query.offloadSupport(stereo("video/avc", 44100), attrs));
        androidx.media3.common.o_2 tooManyChannels = stereo("audio/mpeg", 44100);
        tooManyChannels.F = 9;
        assertSame(OffloadSupport.UNSUPPORTED, query.offloadSupport(tooManyChannels, attrs));

        AudioFormat format = new AudioFormat.Builder().setSampleRate(44100)
                .setChannelMask(AudioFormat.CHANNEL_OUT_STEREO).setEncoding(AudioFormat.ENCODING_MP3).build();
        // Robolectric is told that MP3 stereo at 44100 offloads with gapless support, and the
        // audio manager parameter reports variable-rate support.
        ShadowAudioSystem.setOffloadPlaybackSupport(format, attrs.a(), AudioManager.PLAYBACK_OFFLOAD_GAPLESS_SUPPORTED);
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setParameters("offloadVariableRateSupported=1;");
        // A fresh instance is used because the variable-rate answer is kept in secondary, and the
        // asserted value must match what this instance stored.
        TwoSlotHolder fresh = new TwoSlotHolder(app, 23);
        OffloadSupport support = fresh.offloadSupport(stereo("audio/mpeg", 44100), attrs);
        assertTrue(support.isFormatSupported);
        assertTrue(support.isGaplessSupported);
        assertEquals(fresh.secondary, support.isSpeedChangeSupported);
        // With no context, speed change is reported as unsupported even though the platform would
        // allow it.
        assertFalse(new TwoSlotHolder((Context) null, 23).offloadSupport(stereo("audio/mpeg", 44100), attrs).isSpeedChangeSupported);
    }

    /**
     * Sets n from the mime argument, G from the sample rate and F to 2. The test above raises F to
     * 9 to get the case its variable calls tooManyChannels.
     */
    private static androidx.media3.common.o_2 stereo(String mime, int sampleRate) {
        androidx.media3.common.o_2 format = new androidx.media3.common.o_2();
        format.n = mime;
        format.G = sampleRate;
        format.F = 2;
        return format;
    }

    @Test
    public void imageReaderSlotsAndAcquireGuard() {
        c0 reader = new c0();
        reader.d = new androidx.camera.core.impl.C_2() {
            @Override
            public AutoCloseable acquireLatestImage() {
                return null;
            }

            @Override
            public int L() {
                return 4;
            }
        };
        reader.b = 1;
        TwoSlotHolder holder = new TwoSlotHolder(reader, null);
        // Free slots are L() minus b, 4 - 1 = 3.
        assertEquals(3, holder.freeImageSlots());
        // With room left, acquireNextImage reaches acquireLatestImage, which returns null here,
        // and the result is a NullPointerException.
        assertThrows(NullPointerException.class, holder::acquireNextImage);
        reader.b = 4;
        // When b equals L(), the guard throws before asking the reader for an image.
        IllegalStateException full = assertThrows(IllegalStateException.class, holder::acquireNextImage);
        assertTrue(full.getMessage().startsWith("Too many acquire images"));
        IllegalStateException unset = assertThrows(IllegalStateException.class, new TwoSlotHolder(null, (Object) null)::freeImageSlots);
        assertEquals("The ImageReader is not initialized.", unset.getMessage());
    }

    @Test
    public void emojiHelperInstallsWatcherAndWrapsInput() {
        EditText editText = new EditText(app);
        // The tag-0 constructor installs an EmojiWatcher on the field, keeps it in secondary and
        // sets the shared SpanEditableFactory instance.
        TwoSlotHolder installer = new TwoSlotHolder(editText, 0);
        EmojiWatcher watcher = (EmojiWatcher) installer.secondary;
        assertTrue(shadowOf(editText).getWatchers().contains(watcher));
        assertNotNull(SpanEditableFactory.instance);

        KeyListener digits = DigitsKeyListener.getInstance("0123");
        // A DigitsKeyListener is returned as is, other listeners are wrapped, and an already
        // wrapped listener or null comes back unchanged.
        assertSame(digits, installer.wrapKeyListener(digits));
        KeyListener wrapped = installer.wrapKeyListener(TextKeyListener.getInstance());
        assertTrue(wrapped instanceof EmojiKeyWrapper);
        assertSame(wrapped, installer.wrapKeyListener(wrapped));
        assertNull(installer.wrapKeyListener(null));

        TwoSlotHolder helper = new TwoSlotHolder(editText, 12);
        EditorInfo info = new EditorInfo();
        // With tag 12, a null connection stays null, a plain one is wrapped with the edit text,
        // and an existing wrapper is not wrapped again.
        assertNull(helper.wrapInputConnection(null, info));
        EmojiConnectionWrapper connection = helper.wrapInputConnection(new BaseInputConnection(editText, true), info);
        assertSame(editText, connection.editText);
        assertSame(connection, helper.wrapInputConnection(connection, info));
    }

    @Test
    public void emojiToggleDropsPendingCallbackAndReadsAttribute() {
        EditText editText = new EditText(app);
        TwoSlotHolder helper = new TwoSlotHolder(editText, 12);
        // The tag-12 holder keeps an EmojiEditHelper in secondary, and that helper in turn holds
        // the watcher.
        EmojiWatcher watcher = (EmojiWatcher) ((emoji.EmojiEditHelper) helper.secondary).helper.secondary;
        Object callback = new Object();
        watcher.initCallback = callback;
        EmojiRegistry.get().callbacks.add(callback);
        // Disabling also removes the watcher's pending init callback from the shared registry.
        helper.setEnabled(false);
        assertFalse(watcher.enabled);
        assertFalse(EmojiRegistry.get().callbacks.contains(callback));
        // No attribute set: enabled by default.
        helper.loadAttributes(null, 0);
        assertTrue(watcher.enabled);
    }

    @Test
    public void uploadFailureIsLogged() {
        // The error is logged under the tag "J-Logger" with both code and message in the text.
        new TwoSlotHolder().logUploadError(-1, "log path or time invalid");
        assertEquals("uploadLogger error, code is -1, msg is log path or time invalid",
                ShadowLog.getLogsForTag("J-Logger").get(0).msg);
    }

    @Test
    public void mediaToggleEventsGoToTheSession() {
        CallSession session = new CallSession("media");
        android.os.Handler handler = (android.os.Handler) session.holder;
        // Pausing the looper keeps posted messages queued, so hasMessages can see them.
        shadowOf(handler.getLooper()).pause();
        TwoSlotHolder manager = new TwoSlotHolder(new Object(), session);
        manager.w("u1", true);
        manager.x("u2", false);
        // w posts message 503 and x posts 504 to the session's handler.
        assertTrue(handler.hasMessages(503));
        assertTrue(handler.hasMessages(504));
        // With secondary cleared, w must not throw.
        manager.secondary = null;
        manager.w("u3", true);
        // The queue is emptied before unpausing so the queued toggles never run after the test.
        handler.removeCallbacksAndMessages(null);
        shadowOf(handler.getLooper()).unPause();
    }

    @Test
    public void recordDirectoryIsCreatedOrRejected() throws IOException {
        File dir = new File(tmp.getRoot(), "rec/a");
        // Missing parent directories are created as well.
        new TwoSlotHolder(dir.getPath(), 0);
        assertTrue(dir.isDirectory());
        IOException none = assertThrows(IOException.class, () -> new TwoSlotHolder((String) null, 0));
        assertEquals("directory invalid", none.getMessage());
        File file = tmp.newFile("plain");
        // An existing regular file at the path is rejected, because a directory cannot be made
        // there.
        IOException notDir = assertThrows(IOException.class, () -> new TwoSlotHolder(file.getPath(), 0));
        assertEquals("does not mkdir", notDir.getMessage());
    }
}
