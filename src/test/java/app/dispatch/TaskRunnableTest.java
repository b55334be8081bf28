/*
 * Runs TaskRunnable's kinds under Robolectric, since several need Android classes such as
 * HandlerThread, Surface, Choreographer and views. Each test builds a target, dispatches a kind
 * synchronously through run, and checks fields or the shared got list. Where work is posted to the
 * main looper, the test idles the shadow looper before asserting. The recorder helper builds an
 * AnalyticsDispatcher whose sendEvent appends flag, period id and event kind to got, so analytics
 * tests compare flat triples; some constructors remap the kind, which two tests check through
 * task.kind.
 */
package app.dispatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import analytics.*;
import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.os.*;
import android.util.SparseArray;
import android.view.*;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import androidx.camera.core.M_2;
import androidx.camera.core.T;
import androidx.camera.core.processing.SurfaceProcessorNode;
import androidx.media3.exoplayer.*;
import androidx.media3.exoplayer.source.A_2;
import app.analytics.EventTime;
import com.google.android.exoplayer2.c0;
import com.google.common.collect.ImmutableList;
import java.util.*;
import listeners.ListenerHolder;
import metering.SampleReporter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import popup.PopupIconDelegate;
import queued.QueuedTask;
import surfaces.ImageSizeSupplier;
import tasks.TaskQueue;
import util.HandlerWrapper;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableTest {
    /**
     * Filled in call order by recorders and callbacks; fresh for each test because JUnit creates a
     * new instance per method.
     */
    private final List<Object> got = new ArrayList<>();

    private static void run(Object target, int kind) {
        new TaskRunnable(target, kind).run();
    }

    /**
     * Each sendEvent adds three entries, so two events yield six.
     */
    private AnalyticsDispatcher recorder() {
        return new AnalyticsDispatcher() {
            public void sendEvent(EventTime t, int flag, Object event) {
                got.add(flag);
                got.add(t.periodId);
                got.add(((EventCall) event).kind);
            }
        };
    }

    @Test
    public void surfaceProcessorCloseAndRelease() {
        androidx.concurrent.futures.h_2 done = new androidx.concurrent.futures.h_2();
        ProcessorSurfaceOutput out = new ProcessorSurfaceOutput();
        out.closeCompleter = done;
        // Kind 0 completes the output's closeCompleter.
        run(out, 0);
        assertTrue(done.done);
        DefaultSurfaceProcessor m = new DefaultSurfaceProcessor();
        ProcessorSurfaceOutput other = new ProcessorSurfaceOutput();
        m.outputSurfaces.put(other, null);
        // Kind 1 marks a release as requested, disables the processor and empties its output
        // surfaces.
        run(m, 1);
        assertTrue(m.releaseRequested);
        assertFalse(m.enabled);
        assertTrue(m.outputSurfaces.isEmpty());
        // Kind 3 performs the deferred action exactly once.
        run((DeferredAction) () -> got.add("performed"), 3);
        assertEquals(List.of("performed"), got);
    }

    @Test
    public void nodeReleaseDisconnectsThenClosesEachEdge() {
        com.google.common.reflect.w_2 node = new com.google.common.reflect.w_2();
        // Dispatching kind 5 before node.d is set must not throw; the later dispatch walks every
        // output edge.
        run(node, 5);
        SurfaceProcessorNode.Out out = new SurfaceProcessorNode.Out();
        for (int i = 0; i < 2; i++) {
            out.put(new OutputSpec(i, false), new SurfaceEdgeHandle() {
                // Records closed at the moment of disconnect, so the expected [false, false] shows
                // each edge is disconnected before it is closed.
                public void disconnect() { got.add(closed); super.disconnect(); }
            });
        }
        node.d = out;
        run(node, 5);
        assertEquals(List.of(false, false), got);
        for (SurfaceEdgeHandle edge : out.values()) assertTrue(edge.closed && !edge.connected);
    }

    @Test
    public void dropdownIconState() {
        PopupIconDelegate d = new PopupIconDelegate();
        // Kind 6 sets iconChecked even with no view attached.
        run(d, 6);
        assertTrue(d.iconChecked);
        boolean[] showing = {false};
        d.view = new AutoCompleteTextView(RuntimeEnvironment.getApplication()) {
            public boolean isPopupShowing() { return showing[0]; }
        };
        // Kind 7 copies the popup's showing state into both iconChecked and wasPopupShowing.
        run(d, 7);
        assertFalse(d.iconChecked || d.wasPopupShowing);
        showing[0] = true;
        run(d, 7);
        assertTrue(d.iconChecked && d.wasPopupShowing);
    }

    @Test
    public void quitsHandlerThreadAndDrainsQueues() throws Exception {
        HandlerThread thread = new HandlerThread("t");
        thread.start();
        // getLooper blocks until the thread's looper exists, so kind 8 has a looper to quit; join
        // waits at most five seconds.
        thread.getLooper();
        run(thread, 8);
        thread.join(5000);
        assertFalse(thread.isAlive());
        work.WorkQueue queue = new work.WorkQueue();
        queue.queue.add(() -> got.add(1));
        queue.queue.add(() -> got.add(2));
        // Kind 9 runs every queued job in insertion order.
        run(queue, 9);
        assertEquals(List.of(1, 2), got);
    }

    @Test
    public void bandwidthEventUsesTheLastQueuedPeriod() {
        SampleReporter reporter = new SampleReporter();
        reporter.dispatcher = recorder();
        // This constructor maps kind 7 on this target to 10 and carries the two long values into
        // the event.
        TaskRunnable task = new TaskRunnable(reporter, 7, 100L, 200L);
        assertEquals(10, task.kind);
        task.run();
        A_2 p1 = new A_2(), p2 = new A_2();
        // Before periods are queued the event's period id is null; once two are queued it takes
        // the last, p2, both times with flag 1006 and event kind 25.
        reporter.dispatcher.periodQueue.periods = ImmutableList.of(p1, p2);
        task.run();
        assertEquals(Arrays.asList(1006, null, 25, 1006, p2, 25), got);
    }

    @Test
    public void videoFrameTasks() {
        video.FrameController controller = new video.FrameController();
        controller.frameSink = () -> got.add("flush");
        // Kind 11 flushes the frame sink at once, while kind 13 reaches onVsync only after the
        // main looper is idled for 100 ms.
        run(controller, 11);
        video.FrameTracker tracker = new video.FrameTracker();
        tracker.pendingCount = 1;
        run(tracker, 12);
        // Kind 12 decrements pendingCount with no floor, so two dispatches take 1 to -1.
        run(tracker, 12);
        assertEquals(-1, tracker.pendingCount);
        run(new video.VsyncScheduler(Choreographer.getInstance()) {
            public void onVsync(Choreographer.FrameData data) { got.add("vsync"); }
        }, 13);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertEquals(List.of("flush", "vsync"), got);
    }

    @Test
    public void serialQueueRunsUntilEmptyOrBusy() {
        TaskQueue queue = new TaskQueue();
        queue.pending.add(new QueuedTask(() -> got.add(1)));
        queue.pending.add(new QueuedTask(() -> got.add(2)));
        // Kind 14 runs queued tasks in order until pending is empty.
        run(queue, 14);
        assertEquals(List.of(1, 2), got);
        assertTrue(queue.pending.isEmpty());
        QueuedTask failing = new QueuedTask(() -> { throw new IllegalStateException(); });
        queue.pending.add(failing);
        // A throwing task propagates out of run and stays at the head of pending.
        assertThrows(IllegalStateException.class, () -> run(queue, 14));
        assertSame(failing, queue.pending.get(0));
        // While current is set, kind 14 runs nothing and the task stays queued.
        queue.current = "busy";
        run(queue, 14);
        assertEquals(1, queue.pending.size());
    }

    @Test
    public void analyticsReleaseFinishesPendingListeners() {
        AnalyticsDispatcher d = new AnalyticsDispatcher();
        c0 active = new c0() {
            @Override public void onEvents(SparseArray<EventTime> events) { got.add(events.get(1028)); }
        }, gone = new c0() {};
        ListenerHolder a = new ListenerHolder(active), b = new ListenerHolder(gone);
        b.released = true;
        d.listeners.holders.add(a);
        d.listeners.holders.add(b);
        // Kind 15 is expected to call onEvents on the unreleased holder with the dispatcher's
        // event times, release it, clear the holders and mark the listener set released.
        d.listeners.finishedCallback = new CallbackAdapter(d, 10);
        run(d, 15);
        assertEquals(List.of(d.eventTimes.get(1028)), got);
        assertTrue(a.released);
        assertTrue(d.listeners.holders.isEmpty());
        assertTrue(d.listeners.released);
    }

    @Test
    public void sphericalSurfaceRelease() {
        ImageSizeSupplier view = new ImageSizeSupplier();
        com.google.android.exoplayer2.s listener = new com.google.android.exoplayer2.s();
        listener.a = new com.google.android.exoplayer2.s.Player();
        view.listeners.add(listener);
        view.surfaceTexture = new SurfaceTexture(0) {
            // Captures the player's surface at texture release time; the expected null shows the
            // listener cleared it before the texture was released.
            public void release() { got.add(listener.a.videoSurface); }
        };
        Surface surface = view.surface = new Surface(view.surfaceTexture);
        listener.a.videoSurface = surface;
        run(view, 16);
        assertEquals(Collections.singletonList(null), got);
        assertFalse(surface.isValid());
        assertNull(view.surface);
        assertNull(view.surfaceTexture);
    }

    @Test
    public void analyzerHandsTheCachedImageOnce() {
        M_2 analyzer = new M_2();
        T image = new T() {};
        analyzer.v = image;
        analyzer.w = "old";
        // The second dispatch finds v null and hands nothing on, so analyzed holds the image once
        // and w is cleared too.
        run(analyzer, 18);
        run(analyzer, 18);
        assertEquals(List.of(image), analyzer.analyzed);
        assertNull(analyzer.v);
        assertNull(analyzer.w);
    }

    @Test
    public void cancelsFuture() {
        futures.CancellableFuture future = new futures.CancellableFuture();
        run(future, 22);
        assertTrue(future.isCancelled());
    }

    @Test
    public void audioSessionIdIsStoredAndPosted() {
        D_2 player = new D_2();
        player.e = RuntimeEnvironment.getApplication();
        player.C.handler = new HandlerWrapper(new Handler(Looper.getMainLooper()));
        player.C.listeners.add(got::add);
        // Kind 23 stores a positive session id at once, but listeners are notified through the
        // main-looper handler, so got stays empty until the looper idles.
        run(player, 23);
        int id = player.C.audioSessionId;
        assertTrue(id > 0);
        assertTrue(got.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(id), got);
    }

    @Test
    public void playerStatsEvent() {
        K_2 component = new K_2();
        component.w = recorder();
        // Kind 3 on this target maps to 24; the event carries flag 1034, no period id and event
        // kind 14.
        TaskRunnable task = new TaskRunnable(component, 3);
        assertEquals(24, task.kind);
        task.run();
        assertEquals(Arrays.asList(1034, null, 14), got);
    }

    @Test
    public void emptyWindowLayoutAndSoftInput() {
        // Kind 26 hands the consumer a layout with no display features.
        run((androidx.core.util.Consumer<Object>) got::add, 26);
        assertTrue(((androidx.window.layout.i_2) got.get(0)).displayFeatures.isEmpty());
        Activity activity = Robolectric.setupActivity(Activity.class);
        View view = new android.widget.EditText(activity);
        activity.setContentView(view);
        view.requestFocus();
        // Kind 99 on a focused view is expected to show the soft keyboard, checked through the
        // shadow input method manager.
        run(view, 99);
        assertTrue(shadowOf(activity.getSystemService(InputMethodManager.class)).isSoftInputVisible());
    }
}
