/*
 * Builds CallbackAdapter around many kinds of target, each with an int selector, and checks that
 * the entry point called acts on that target by forwarding to the right listener, writing fields
 * or returning a derived value. Robolectric supplies the Android classes. The got list records
 * callback arguments in arrival order, so tests can assert the sequence.
 */
package app.dispatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipDescription;
import android.content.Context;
import android.hardware.*;
import android.net.Uri;
import android.os.Bundle;
import android.view.*;
import android.widget.TextView;
import androidx.camera.core.X_2;
import androidx.camera.core.j_2;
import androidx.camera.core.t_2;
import androidx.concurrent.futures.h_2;
import androidx.media3.common.*;
import app.camera.CameraProviderHolder;
import app.exotext.ExoCueGroup;
import app.extractor.StreamMetadata;
import app.input.InputContentSource;
import app.sensors.*;
import app.text.Cues;
import app.trackselection.*;
import app.upstream.LoadResult;
import app.video.FrameReleaseHelper;
import app.widget.InputView;
import com.google.android.exoplayer2.c0;
import com.google.android.exoplayer2.k_2;
import com.google.common.util.concurrent.ListenableFuture;
import io.flutter.plugin.common.*;
import java.lang.reflect.Proxy;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class CallbackAdapterTest {
    private final List<Object> got = new ArrayList<>();

    @Test
    public void createBuildsOneCandidatePerTrack() {
        SelectionParameters params = new SelectionParameters();
        P_2 group = new P_2();
        group.a = 3;
        // With a set to 3 and a three-entry support array, create makes one candidate per entry,
        // each carrying its index, its support value and the shared parameters.
        List<?> list = new CallbackAdapter(params, 0).create(2, group, new int[] {4, 3, 1});
        assertEquals(3, list.size());
        TrackCandidate last = (TrackCandidate) list.get(2);
        assertEquals(2, last.trackIndex);
        assertEquals(1, last.formatSupport);
        assertSame(params, last.parameters);
        // The count comes from a rather than from the array, so a one-entry array is overrun.
        assertThrows(ArrayIndexOutOfBoundsException.class,
                () -> new CallbackAdapter(params, 0).create(0, group, new int[] {4}));
    }

    @Test
    public void applyAsyncGivesTheCameraInitFuture() {
        t_2 camera = new t_2();
        // A proxy whose every method returns null; only its identity matters here.
        camera.j = (ListenableFuture<?>) Proxy.newProxyInstance(ListenableFuture.class.getClassLoader(), new Class<?>[] {ListenableFuture.class}, (p, m, a) -> null);
        // applyAsync ignores its argument and returns the future already held in j.
        assertSame(camera.j, new CallbackAdapter(camera, 3).applyAsync("ignored"));
    }

    @Test
    public void toTargetTimeClampsTheSampleIndex() {
        StreamMetadata m = new StreamMetadata();
        m.sampleRate = 44100;
        m.totalSamples = 100000;
        // Selectors 12 and 0 must agree on every case.
        for (int kind : new int[] {12, 0}) {
            CallbackAdapter a = new CallbackAdapter(m, kind);
            // 1.5 s at 44100 Hz is 66150 samples; 10 s would be 441000, past the last index 99999,
            // so it is clamped, and a negative time clamps to 0.
            assertEquals(66150, a.toTargetTime(1500000));
            assertEquals(99999, a.toTargetTime(10000000));
            assertEquals(0, a.toTargetTime(-5));
        }
    }

    @Test
    public void imageAvailableCountsUnderLockThenForwards() {
        AutoCloseable image = () -> {};
        X_2 owner = new X_2() {
            @Override
            public void d(androidx.camera.core.impl.C_2 reader) {
                // Records whether this thread holds the monitor of the owner's field a while d
                // runs.
                got.add(Thread.holdsLock(a));
                super.d(reader);
            }
        };
        // The reader hands out a single image, which must end up in latest, with c at 1.
        new CallbackAdapter(owner, 0).c(new androidx.camera.core.impl.C_2() {
            public AutoCloseable acquireLatestImage() { return image; }
            public int L() { return 4; }
        });
        assertEquals(1, owner.c);
        assertSame(image, owner.latest);
        // The single false shows that d runs without the lock on a held.
        assertEquals(List.of(false), got);
    }

    @Test
    public void commitContentHandsTheClipToTheView() {
        InputView view = new InputView(RuntimeEnvironment.getApplication());
        view.setOnReceiveContentListener(new String[] {"image/*"}, (v, payload) -> {
            got.add(payload);
            return null;
        });
        boolean[] fail = {false};
        Uri content = Uri.parse("content://media/1");
        Uri link = Uri.parse("https://example.com/a.png");
        // Setting fail makes requestPermission throw, so the refusal path can be checked.
        InputContentSource source = new InputContentSource() {
            public void requestPermission() {
                got.add("permission");
                if (fail[0]) throw new SecurityException();
            }
            public Object inputContentInfo() { return link; }
            public ClipDescription getDescription() { return new ClipDescription("x", new String[] {"image/png"}); }
            public Uri contentUri() { return content; }
            public Uri linkUri() { return link; }
        };
        CallbackAdapter a = new CallbackAdapter(view, 0);
        Bundle opts = new Bundle();
        opts.putInt("n", 7);
        // Flag bit 0 asks for permission first; the payload then holds the content URI as a clip,
        // source 2, the link URI, and a copy of opts with the content info added.
        assertTrue(a.commitContent(new app.ime.ContentInfo(source), 1, opts));
        ContentInfo info = (ContentInfo) got.get(1);
        assertEquals("permission", got.get(0));
        assertEquals(content, info.getClip().getItemAt(0).getUri());
        assertEquals(2, info.getSource());
        assertEquals(link, info.getLinkUri());
        assertEquals(7, info.getExtras().getInt("n"));
        assertEquals(link, info.getExtras().getParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO"));
        // The added key lands only in the copy, and the caller's bundle is left untouched.
        assertFalse(opts.containsKey("androidx.core.view.extra.INPUT_CONTENT_INFO"));
        // Without flag bit 0 no permission is asked and no content info is added.
        got.clear();
        assertTrue(a.commitContent(new app.ime.ContentInfo(source), 0, opts));
        // Without the flag, opts itself is passed on as the extras.
        assertSame(opts, ((ContentInfo) got.get(0)).getExtras());
        fail[0] = true;
        got.clear();
        // A SecurityException from requestPermission makes commitContent return false, and the
        // view never gets a payload.
        assertFalse(a.commitContent(new app.ime.ContentInfo(source), 1, null));
        assertEquals(List.of("permission"), got);
    }

    @Test
    public void playerEventsReachTheMatchingListenerMethod() {
        c0 exo = new c0() {
            public void i(com.google.android.exoplayer2.P_2 m) { got.add(m); }
            public void f(ExoCueGroup c) { got.add(c); }
            public void h(k_2 v) { got.add(v); }
        };
        com.google.android.exoplayer2.P_2 meta = new com.google.android.exoplayer2.P_2();
        com.google.android.exoplayer2.s comp = new com.google.android.exoplayer2.s();
        comp.a = new com.google.android.exoplayer2.s.Player();
        comp.a.K = new com.google.android.exoplayer2.P_2();
        ExoCueGroup cues = new ExoCueGroup();
        k_2 other = new k_2();
        // The selector picks the listener method; for 27 the argument is read from comp.a.K rather
        // than from comp itself, and 3 reaches h.
        new CallbackAdapter(meta, 26).invoke(exo);
        new CallbackAdapter(comp, 27).invoke(exo);
        new CallbackAdapter(cues, 28).invoke(exo);
        new CallbackAdapter(other, 3).invoke(exo);
        assertEquals(List.of(meta, comp.a.K, cues, other), got);
        got.clear();
        H_2 media = new H_2() {
            public void onMediaMetadataChanged(A_2 m) { got.add(m); }
            public void onAudioAttributesChanged(d_2 a) { got.add(a); }
            public void onCues(Cues c) { got.add(c); }
            public void onMetadata(C_2 m) { got.add("meta:" + m); }
        };
        A_2 mm = new A_2();
        d_2 attrs = new d_2();
        Cues mc = new Cues();
        androidx.media3.exoplayer.y holder = new androidx.media3.exoplayer.y();
        holder.a = new androidx.media3.exoplayer.y.Player();
        holder.a.Q = new A_2();
        C_2 md = new C_2();
        // The same scheme for the second listener type: 22 forwards holder.a.Q to
        // onMediaMetadataChanged, and 0 lands in onMetadata.
        new CallbackAdapter(mm, 19).invoke((Object) media);
        new CallbackAdapter(attrs, 20).invoke((Object) media);
        new CallbackAdapter(mc, 21).invoke((Object) media);
        new CallbackAdapter(holder, 22).invoke((Object) media);
        new CallbackAdapter(md, 0).invoke((Object) media);
        assertEquals(List.of(mm, attrs, mc, holder.a.Q, "meta:" + md), got);
    }

    @Test
    public void displayChangeSetsVsyncTiming() {
        FrameReleaseHelper helper = new FrameReleaseHelper();
        CallbackAdapter a = new CallbackAdapter(helper, 0);
        Context ctx = RuntimeEnvironment.getApplication();
        // Robolectric's default display gives a frame of 16666666 ns, one sixtieth of a second,
        // and an offset equal to 80 percent of it, truncated.
        a.onDisplayChanged(ctx.getSystemService(WindowManager.class).getDefaultDisplay());
        assertEquals(16666666L, helper.vsyncDurationNs);
        assertEquals(13333332L, helper.vsyncOffsetNs);
        // With no display, both timings fall back to the value one above Long.MIN_VALUE.
        a.onDisplayChanged(null);
        assertEquals(-9223372036854775807L, helper.vsyncDurationNs);
        assertEquals(-9223372036854775807L, helper.vsyncOffsetNs);
    }

    @Test
    public void transformationRotatesEachOutput() {
        Map<OutputSpec, SurfaceEdgeHandle> outs = new LinkedHashMap<>();
        SurfaceEdgeHandle plain = new SurfaceEdgeHandle(), mirrored = new SurfaceEdgeHandle();
        outs.put(new OutputSpec(90, false), plain);
        outs.put(new OutputSpec(90, true), mirrored);
        j_2 info = new j_2();
        // Each output is updated from its own spec and the shared info; in both runs here the
        // plain and mirrored results are negatives of each other modulo 360.
        new CallbackAdapter(outs, 0).applyTransformation(info);
        assertEquals(270, plain.rotationDegrees);
        assertEquals(90, mirrored.rotationDegrees);
        // 540 is one and a half turns, which swaps the two results, so the total is reduced modulo
        // 360.
        info.b = 540;
        new CallbackAdapter(outs, 0).applyTransformation(info);
        assertEquals(90, plain.rotationDegrees);
        assertEquals(270, mirrored.rotationDegrees);
    }

    @Test
    public void resolverKeepsTheCompleter() {
        h_2 completer = new h_2();
        PendingFuture future = new PendingFuture();
        // j stores the completer on the wrapped object and returns a label, which for the future
        // includes its hash code.
        assertEquals("SettableFuture hashCode: " + future.hashCode(), new CallbackAdapter(future, 0).j(completer));
        assertSame(completer, future.completer);
        ProcessorSurfaceOutput out = new ProcessorSurfaceOutput();
        // Selector 1 does the same for a surface output and keeps the completer in closeCompleter.
        assertEquals("SurfaceOutputImpl close future complete", new CallbackAdapter(out, 1).j(completer));
        assertSame(completer, out.closeCompleter);
    }

    @Test
    public void sensorMethodCallSetsThePeriod() {
        SensorManager sm = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        Sensor gyro = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        SensorEventListener listener = new SensorEventListener() {
            public void onSensorChanged(SensorEvent e) {}
            public void onAccuracyChanged(Sensor s, int a) {}
        };
        SensorsPlugin plugin = new SensorsPlugin();
        plugin.gyroscopeStreamHandler = new SensorStreamHandler(sm, gyro);
        plugin.gyroscopeStreamHandler.sensorEventListener = listener;
        plugin.barometerStreamHandler = new SensorStreamHandler(sm, ShadowSensor.newInstance(Sensor.TYPE_PRESSURE));
        sm.registerListener(listener, gyro, 200000);
        MethodChannel.Result result = new MethodChannel.Result() {
            public void success(Object r) { got.add("success:" + r); }
            public void notImplemented() { got.add("notImplemented"); }
        };
        CallbackAdapter a = new CallbackAdapter(plugin, 0);
        // The method name picks the stream handler whose period is set from the argument; each
        // known call answers success with null, and an unknown name answers notImplemented.
        a.onMethodCall(new MethodCall("setGyroscopeSamplingPeriod", 20000), result);
        a.onMethodCall(new MethodCall("setBarometerSamplingPeriod", 5000), result);
        a.onMethodCall(new MethodCall("x", 1), result);
        assertEquals(20000, plugin.gyroscopeStreamHandler.samplingPeriod);
        assertEquals(5000, plugin.barometerStreamHandler.samplingPeriod);
        // The gyroscope listener is still registered after its period changes.
        assertTrue(shadowOf(sm).hasListener(listener, gyro));
        assertEquals(List.of("success:null", "success:null", "notImplemented"), got);
        // A String argument fails the cast before anything is stored, so the period stays at
        // 20000.
        assertThrows(ClassCastException.class,
                () -> a.onMethodCall(new MethodCall("setGyroscopeSamplingPeriod", "1"), result));
        assertEquals(20000, plugin.gyroscopeStreamHandler.samplingPeriod);
    }

    @Test
    public void viewVisitorMatchesAnyClass() {
        Context ctx = RuntimeEnvironment.getApplication();
        // run is true when the view is an instance of any class in the array, and a plain View is
        // not a TextView.
        CallbackAdapter a = new CallbackAdapter(new Class<?>[] {TextView.class}, 0);
        assertTrue(a.run(new TextView(ctx)));
        assertFalse(a.run(new View(ctx)));
    }

    @Test
    public void applyStoresTheCameraOrPassesALoadResult() {
        t_2 camera = new t_2();
        // Selector 5 with a context stores the camera into the shared
        // CameraProviderHolder.instance and returns that holder.
        Object holder = new CallbackAdapter(RuntimeEnvironment.getApplication(), 5).apply(camera);
        assertSame(CameraProviderHolder.instance, holder);
        assertSame(camera, CameraProviderHolder.instance.camera);
        LoadResult r = new LoadResult();
        // Selector 0 passes a LoadResult straight through and casts anything else, so a String
        // throws.
        assertSame(r, new CallbackAdapter(null, 0).apply(r));
        assertThrows(ClassCastException.class, () -> new CallbackAdapter(null, 0).apply("x"));
    }
}
