/*
 * Covers CallbackDispatcher and ConsumerDispatcher, two Consumers whose accept either forwards to
 * a stored target or acts on objects captured at construction. The constructor arguments choose
 * which. Robolectric provides the Android surface and activity classes, and got records calls in
 * order.
 */
package app.dispatch;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import androidx.core.util.Consumer;
import androidx.window.layout.adapter.sidecar.e;
import fetch.FetchRegistry;
import fetch.FetchResult;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConsumerDispatcherTest {
    private final List<Object> got = new ArrayList<>();
    /**
     * record appends to got, which gives a Consumer target whose calls can be checked.
     */
    private final Consumer<Object> record = got::add;

    @Test
    public void listenerConsumerForwardsOrNeedsATarget() {
        // With no target set, accept fails at once with a NullPointerException carrying this
        // message.
        NullPointerException e = assertThrows(NullPointerException.class, () -> new CallbackDispatcher().accept(1));
        assertEquals("Listener is not set.", e.getMessage());
        CallbackDispatcher d = new CallbackDispatcher();
        d.target = record;
        d.accept("x");
        assertEquals(List.of("x"), got);
    }

    @Test
    public void fontResultNullBecomesLoadError() {
        FetchResult ok = new FetchResult(0);
        // Selector 1 passes a non-null result on and replaces null with a FetchResult whose result
        // is -3.
        CallbackDispatcher d = new CallbackDispatcher((callbacks.FetchResultHandler) got::add, 1);
        d.accept(ok);
        d.accept(null);
        assertSame(ok, got.get(0));
        assertEquals(-3, ((FetchResult) got.get(1)).result);
    }

    @Test
    public void pendingFontCallbacksRunOnce() {
        FetchResult r = new FetchResult(0);
        List<Object> other = new ArrayList<>();
        // The shared pending map is filled under its lock, with two callbacks on key k and one on
        // key j.
        synchronized (FetchRegistry.lock) {
            FetchRegistry.pendingCallbacks.put("k", new ArrayList<>(List.of(got::add, got::add)));
            FetchRegistry.pendingCallbacks.put("j", new ArrayList<>(List.of(other::add)));
        }
        new CallbackDispatcher("k", 2).accept(r);
        // The first accept runs both k callbacks and removes the key, so the second accept finds
        // nothing and got holds r only twice, while j is untouched.
        new CallbackDispatcher("k", 2).accept(r);
        assertEquals(List.of(r, r), got);
        assertFalse(FetchRegistry.pendingCallbacks.containsKey("k"));
        assertTrue(other.isEmpty());
        assertTrue(FetchRegistry.pendingCallbacks.containsKey("j"));
        // The map is static, so the leftover key would otherwise be seen by later tests.
        FetchRegistry.pendingCallbacks.remove("j");
    }

    @Test
    public void closingAnOutputUnregistersItsSurface() {
        DefaultSurfaceProcessor m = new DefaultSurfaceProcessor();
        m.renderer = new DefaultSurfaceProcessor.Renderer() {
            public void mosaic(boolean on) { got.add("mosaic " + on); }
            public void rectangle() { got.add("rectangle"); }
            public void removeOutputSurface(Surface s, boolean release) { got.add(s); got.add(release); }
        };
        ProcessorSurfaceOutput out = new ProcessorSurfaceOutput() {
            public void close() { got.add("close"); }
        };
        Surface surface = new Surface(new SurfaceTexture(0));
        m.outputSurfaces.put(out, surface);
        // Selector 0 closes the output, then, because a surface is registered for it, turns mosaic
        // on, calls rectangle and removes that surface with release true.
        new ConsumerDispatcher(0, m, out).accept(null);
        assertEquals(List.of("close", "mosaic true", "rectangle", surface, true), got);
        got.clear();
        // The mapping is gone after the first call, so a second accept only closes.
        new ConsumerDispatcher(0, m, out).accept(null);
        assertEquals(List.of("close"), got);
    }

    @Test
    public void sidecarPushesTheActivityLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        e backend = new e();
        // With no stored features and no callback in e, accept does nothing visible and does not
        // throw.
        new ConsumerDispatcher(1, backend, activity).accept(null);
        backend.displayFeatures.put(activity, List.of("fold"));
        backend.e = (a, info) -> { got.add(a); got.add(info.displayFeatures); };
        // Once the features and the callback exist, accept passes the activity and its features.
        new ConsumerDispatcher(1, backend, activity).accept(null);
        assertEquals(List.of(activity, List.of("fold")), got);
    }

    @Test
    public void releasesSurfaceAndTexture() {
        SurfaceTexture texture = new SurfaceTexture(0) {
            public void release() { got.add("texture"); }
        };
        Surface surface = new Surface(texture);
        // Selector 2 releases the surface, leaving it invalid, and releases the texture exactly
        // once.
        new ConsumerDispatcher(2, surface, texture).accept(null);
        assertFalse(surface.isValid());
        assertEquals(List.of("texture"), got);
    }
}
