/*
 * Drives DispatchRunnable through the statically imported run helper, which takes a target, a
 * selector and arguments. Most tests cover selector 13 on MessageManager: a message saved to the
 * database is downloaded from a loopback HTTP server. Progress, success or error reports reach
 * events through the main looper, which the test idles by hand. The rest check single hand-offs to
 * camera, view, web view, emoji font and audio track code.
 */
package app.dispatch;

import static app.dispatch.DispatchRunnableTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.*;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.*;
import android.media.*;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import android.webkit.*;
import android.widget.FrameLayout;
import app.chat.ExtendedMessage;
import androidx.camera.camera2.internal.compat.l_2;
import app.download.MediaDownloader;
import com.google.android.exoplayer2.TwoSlotHolder;
import com.google.android.gms.internal.mlkit_vision_barcode.K5_2;
import com.raldazo.im.core.IMContext;
import com.raldazo.im.db.DbExecutor;
import com.raldazo.im.interfaces.IMessageManager;
import com.raldazo.im.internal.MessageManager;
import com.raldazo.im.model.*;
import com.raldazo.im.model.messages.*;
import com.sun.net.httpserver.HttpServer;
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi;
import java.io.File;
import java.io.OutputStream;
import java.net.*;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;

/** DispatchRunnable on Android: the media download and others. */
@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableAndroidTest {
    final Context app = RuntimeEnvironment.getApplication();
    final List<Object> events = new ArrayList<>();
    /**
     * ranged counts only the 206 replies, while requests counts every request the server receives.
     */
    final AtomicInteger ranged = new AtomicInteger(), requests = new AtomicInteger();
    /**
     * The test thread writes it and the server's handler thread reads it, hence volatile.
     */
    volatile boolean failSlices;
    HttpServer server;
    IMContext ctx = new IMContext();
    MessageManager manager = new MessageManager(ctx);
    final IMessageManager.IDownloadMediaMessageCallback callback = new IMessageManager.IDownloadMediaMessageCallback() {
        public void onProgress(int p, Message m) { events.add(p); }
        public void onSuccess(Message m) { events.add(m); }
        public void onError(int code) { events.add("error " + code); }
        public void onCancel(Message m) { }
    };

    @Before
    public void setUp() {
        // Both handlers run on the main looper, so callbacks arrive only when the test idles it.
        ctx.handler = ctx.callbackHandler = new Handler(Looper.getMainLooper());
        ctx.userId = "u1";
        ctx.appKey = "k";
        ctx.context = app;
        // The database is opened for ctx.storeId() after the user and the app key are set, and a
        // later test reopens it after changing appKey.
        ctx.db = new DbExecutor(app, ctx.storeId());
    }

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
    }

    static byte[] body(int n) {
        byte[] b = new byte[n];
        // The i >> 8 term shifts each 256-byte block, so a slice written at the wrong offset
        // changes the bytes compared later.
        for (int i = 0; i < n; i++) b[i] = (byte) (i * 31 + (i >> 8));
        return b;
    }

    /** Serves body on loopback, in ranges if asked. */
    String serve(byte[] body, boolean ranges) throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            requests.incrementAndGet();
            String range = ex.getRequestHeaders().getFirst("Range");
            int from = 0, to = body.length - 1;
            if (ranges && range != null) {
                // Dropping the six characters of bytes= leaves from-to; both ends must be numbers
                // or parsing throws.
                String[] p = range.substring(6).split("-");
                from = Integer.parseInt(p[0]);
                to = Integer.parseInt(p[1]);
                // While failSlices is set, only the exact bytes=0-1 request still succeeds; every
                // other range gets a 500 with no body and is not counted in ranged.
                if (failSlices && !"bytes=0-1".equals(range)) {
                    ex.sendResponseHeaders(500, -1);
                    ex.close();
                    return;
                }
                ranged.incrementAndGet();
                ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
                // The 206 reply states the slice and the full length in Content-Range and carries
                // exactly to - from + 1 bytes.
                ex.sendResponseHeaders(206, to - from + 1);
            } else {
                // Without range support the header is ignored, and the whole body comes back with
                // 200.
                ex.sendResponseHeaders(200, body.length);
            }
            try (OutputStream o = ex.getResponseBody()) {
                o.write(body, from, to - from + 1);
            } catch (Exception ignored) {
            }
        });
        server.start();
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/files/b.bin";
    }

    void save(String id, MessageContent content) {
        ExtendedMessage m = new ExtendedMessage();
        m.setMessageId(id);
        m.setContent(content);
        m.setContentType(content.getContentType());
        ctx.db.saveMessages(Collections.singletonList(m));
    }

    static ImageMessage image(String url) {
        ImageMessage c = new ImageMessage();
        c.setUrl(url);
        return c;
    }

    /** Runs the download of id; waits for its result if asked. */
    List<Object> download(String id, boolean wait) throws Exception {
        events.clear();
        // Selector 13 starts the download of id with the shared callback; events is cleared first,
        // so each call's result stands alone.
        run(manager, 13, id, callback);
        long end = System.currentTimeMillis() + 60000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            // Stops at the first non-Integer event, which is success or error; without wait the
            // loop runs once and returns whatever one idle delivered.
            if (!events.isEmpty() && !(events.get(events.size() - 1) instanceof Integer)) break;
            Thread.sleep(20);
        } while (wait && System.currentTimeMillis() < end);
        return new ArrayList<>(events);
    }

    /** Success after a rising progress to 100%, the file holds body, the plan files are gone. */
    void assertDownloaded(List<Object> result, byte[] body, String id) throws Exception {
        // From the second event to the one before last, each progress value must exceed the one
        // before it.
        for (int i = 1; i < result.size() - 1; i++) assertTrue((Integer) result.get(i) > (Integer) result.get(i - 1));
        Message done = (Message) result.get(result.size() - 1);
        String path = ((MediaMessageContent) done.getContent()).getLocalPath();
        assertArrayEquals(body, Files.readAllBytes(new File(path).toPath()));
        assertEquals(100, result.get(result.size() - 2));
        // Neither the _0 part file nor the id.txt file next to the result may remain.
        assertFalse(new File(path + "_0").exists() || new File(new File(path).getParent(), id + ".txt").exists());
        assertEquals(path, ((MediaMessageContent) ctx.db.findMessage(ctx.storeId(), id).getContent()).getLocalPath());
        // Files land under app key, user id and media kind, named with the id plus the last
        // segment of the URL.
        assertTrue(path.endsWith("/k/u1/image/" + id + "_b.bin"));
    }

    @Test
    public void smallFileTakesOneSliceAndNoRangesOneRequest() throws Exception {
        byte[] body = body(5000);
        save("m2", image(serve(body, true)));
        assertDownloaded(download("m2", true), body, "m2");
        // Two ranged replies mean one probe and one slice for these 5000 bytes.
        assertEquals(2, ranged.get());
        server.stop(0);
        // The second server ignores ranges, so the whole file comes in one 200 reply.
        save("m3", image(serve(body, false)));
        assertDownloaded(download("m3", true), body, "m3");
    }

    @Test
    public void fourSlicesFailThenResumeAndMerge() throws Exception {
        // Three bytes past 10 MiB, which is split into four slices.
        byte[] body = body(10 * 1024 * 1024 + 3);
        save("m4", image(serve(body, true)));
        failSlices = true;
        // The probe passes but every slice fails, so the download ends in error 22003.
        List<Object> failed = download("m4", true);
        assertEquals("error 22003", failed.get(failed.size() - 1));
        while (((Map<?, ?>) ((TwoSlotHolder) MediaDownloader.holder.target).primary).containsKey("m4")) Thread.sleep(20);
        failSlices = false;
        assertDownloaded(download("m4", true), body, "m4");
        // The failed slices from the first attempt are not counted in ranged, because the server
        // returns before counting them.
        assertEquals(6, ranged.get()); // two probes and four slices
    }

    @Test
    public void downloadErrorsAndRunningDownload() throws Exception {
        String url = serve(body(10), true);
        save("text", new RecallInfoMessage());
        save("nourl", image(""));
        save("m5", image(url));
        // With external storage removed and a plain file named k in the cache directory, where the
        // app-key folder would go, the download fails with 23005 before any request is made.
        ShadowEnvironment.setExternalStorageState("removed");
        File blocker = new File(app.getCacheDir(), "k");
        Files.write(blocker.toPath(), new byte[0]);
        assertEquals(Collections.singletonList("error 23005"), download("m5", false));
        blocker.delete();
        // An unknown id, a non-media message and an empty URL each end in their own error code.
        assertEquals(Collections.singletonList("error 22001"), download("none", false));
        assertEquals(Collections.singletonList("error 23001"), download("text", false));
        assertEquals(Collections.singletonList("error 23002"), download("nourl", false));
        Map<Object, Object> running = (Map<Object, Object>) ((TwoSlotHolder) MediaDownloader.holder.target).primary;
        // An id already in the running map makes the call return without any event.
        running.put("m5", new ArrayList<>());
        assertEquals(Collections.emptyList(), download("m5", false));
        running.remove("m5");
        assertEquals(0, requests.get());
        // An empty app key, with the database reopened for the new store id, gives 23004.
        ctx.appKey = "";
        ctx.db = new DbExecutor(app, ctx.storeId());
        save("m6", image(url));
        assertEquals(Collections.singletonList("error 23004"), download("m6", false));
    }

    @Test
    public void surfacePreparedReachesTheSessionCallback() {
        l_2 owner = new l_2();
        owner.a = new CameraCaptureSession.StateCallback() {
            public void onConfigured(CameraCaptureSession s) { }
            public void onConfigureFailed(CameraCaptureSession s) { }
            public void onSurfacePrepared(CameraCaptureSession s, Surface f) { events.add(s); events.add(f); }
        };
        CameraCaptureSession session = (CameraCaptureSession) Shadow.newInstanceOf("android.hardware.camera2.impl.CameraCaptureSessionImpl");
        Surface surface = new Surface(new SurfaceTexture(0));
        // Selector 4 forwards the session and the surface to onSurfacePrepared of the callback in
        // owner.a.
        run(owner, 4, session, surface);
        assertEquals(Arrays.asList(session, surface), events);
    }

    @Test
    public void viewTransitionBoundsAndWebViewRequest() {
        FrameLayout container = new FrameLayout(app);
        View child = new View(app);
        container.addView(child);
        container.startViewTransition(child);
        container.removeView(child);
        androidx.fragment.app.f_2 effect = new androidx.fragment.app.f_2();
        effect.c = new androidx.fragment.app.f_2.Info();
        List<Object> done = new ArrayList<>();
        effect.c.a = done::add;
        // The child was removed mid-transition; selector 6 run with it and effect passes effect to
        // the callback in effect.c.a and leaves the container empty.
        run(container, 6, child, effect);
        assertEquals(Collections.singletonList(effect), done);
        assertEquals(0, container.getChildCount());

        View view = new View(app);
        view.layout(10, 20, 110, 70);
        Rect rect = new Rect();
        // Selector 8 with no target fills rect from the view's 100 by 50 layout.
        run(null, 8, view, rect);
        assertEquals(new Rect(0, 0, 100, 50), rect); // at 0,0 while not in a window

        WebViewClientProxyApi.WebViewClientImpl client = new WebViewClientProxyApi.WebViewClientImpl();
        WebView web = new WebView(app);
        WebResourceRequest request = recorder(WebResourceRequest.class, done);
        // Selector 21 makes the client send requestLoading with the web view and the request as
        // its first message.
        run(client, 21, web, request);
        assertArrayEquals(new Object[] {"requestLoading", web, request}, client.sent.get(0));
    }

    @Test
    public void emojiFontLoadUsesDeviceProvider() {
        E2.e loader = new E2.e();
        loader.b = app;
        List<Throwable> failures = new ArrayList<>();
        K5_2 cb = new K5_2() { public void a(Throwable t) { failures.add(t); } };
        ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
        // With no provider resolving the font intent, the callback gets this failure and the
        // executor is shut down.
        run(loader, 20, cb, executor);
        assertEquals("EmojiCompat font provider not available on this device.", failures.get(0).getMessage());
        assertTrue(executor.isShutdown());

        ResolveInfo found = new ResolveInfo();
        found.providerInfo = new ProviderInfo();
        found.providerInfo.authority = "fonts";
        found.providerInfo.applicationInfo = new ApplicationInfo();
        // The provider is flagged as a system app before it is registered for the intent.
        found.providerInfo.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), found);
        ThreadPoolExecutor executor2 = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
        run(loader, 20, cb, executor2);
        // Now no new failure arrives and the executor is left running, so the test shuts it down
        // itself.
        assertEquals(1, failures.size());
        assertFalse(executor2.isShutdown());
        executor2.shutdown();
    }

    @Test
    public void audioTrackReleaseTellsListenerAndLastShutsExecutor() {
        List<String> released = new ArrayList<>();
        ExecutorService shared = Executors.newSingleThreadExecutor();
        t0.r_2.s = shared;
        // With t at 2, the first release leaves the shared executor running, and the second shuts
        // it down and clears s.
        t0.r_2.t = 2;
        Handler main = new Handler(Looper.getMainLooper());
        // Selector 25 releases the track, given the main handler and a listener, and the listener
        // has run once the main looper is idled.
        run(new AudioTrack(3, 8000, 4, 2, 1600, 1), 25, main, (p0.l_2) () -> released.add("a"));
        assertFalse(shared.isShutdown());
        run(new AudioTrack(3, 8000, 4, 2, 1600, 1), 25, main, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("a"), released);
        assertTrue(shared.isShutdown());
        assertNull(t0.r_2.s);
    }
}
