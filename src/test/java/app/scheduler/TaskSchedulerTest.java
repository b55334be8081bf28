/*
 * Tests TaskScheduler and DispatchTask, whose int argument selects what run does with its payload.
 * 0 ticks a scheduler queue, 1 fires a pending timeout, 2 posts through a connection state's
 * manager, 3 signals a handler, and 4 and 5 act on a CallController. Queued work is DelayedTask
 * objects carrying a tag, a delay and an optional period, and hasTag tells whether a task with
 * that tag is still queued.
 */
package app.scheduler;

import static org.junit.Assert.*;

import android.os.Looper;
import app.statemachine.StateHandler;
import app.tracing.WorkerBase;
import app_messages.Connect;
import call.CallController;
import com.raldazo.im.call.internal.CallSession;
import com.raldazo.im.core.IMContext;
import com.raldazo.im.internal.*;
import com.raldazo.im.internal.connect.fsm.ConnectionFsmState;
import com.raldazo.im.internal.core.network.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import request.AbstractRequestCallback;

@RunWith(RobolectricTestRunner.class)
public class TaskSchedulerTest {
    final List<String> runs = new ArrayList<>();

    @Test
    public void enqueuedTaskRunsOnTheSchedulerTimer() throws Exception {
        TaskScheduler scheduler = new TaskScheduler();
        scheduler.enqueue(new DelayedTask("once", 0, () -> runs.add("once")));
        // Polls for up to about ten seconds until the task leaves the queue, then cancels the
        // timer so its thread stops.
        for (int i = 0; i < 999 && scheduler.hasTag("once"); i++) Thread.sleep(10);
        scheduler.timer.cancel();
        assertFalse(scheduler.hasTag("once"));
        assertEquals(List.of("once"), runs);
    }

    @Test
    public void tickRunsDueTasksOnceOrEachPeriod() {
        TaskScheduler scheduler = new TaskScheduler();
        DelayedTask repeat = new DelayedTask("r", 0, 500, () -> runs.add("r"));
        scheduler.taskQueue.add(repeat);
        scheduler.taskQueue.add(new DelayedTask("o", 0, () -> runs.add("o")));
        scheduler.taskQueue.add(new DelayedTask(null, 0, 500, () -> {
            runs.add("x");
            throw new IllegalStateException();
        }));
        scheduler.taskQueue.add(new DelayedTask("later", 60_000, () -> runs.add("later")));
        // Ticks are driven by hand over taskQueue, without waiting on the scheduler timer.
        DispatchTask tick = new DispatchTask(scheduler, 0);
        tick.run();
        // The second tick runs nothing: the one-shot task is gone and the periodic ones are not
        // due for another 500 ms. The throwing periodic task stays queued, as hasTag(null) shows,
        // and its exception does not stop the tick.
        tick.run();
        assertEquals(List.of("r", "o", "x"), runs);
        assertTrue(scheduler.hasTag("r"));
        assertFalse(scheduler.hasTag("o"));
        assertTrue(scheduler.hasTag(null));
        // Setting nextRunTime to 0 makes only r due again; x keeps its 500 ms wait, so the next
        // tick adds just "r".
        repeat.nextRunTime = 0;
        tick.run();
        assertEquals(List.of("r", "o", "x", "r"), runs);
    }

    @Test
    public void timeoutConnectionSignalAndCallActions() throws Exception {
        ConversationTimeoutManager timeouts = new ConversationTimeoutManager();
        List<Integer> failures = new ArrayList<>();
        timeouts.pending.put("k", new AbstractRequestCallback() {
            @Override public void onSuccess(long seqId) {}
            @Override public void onFailure(int errorCode) { failures.add(errorCode); }
        });
        timeouts.timeoutTimer = new Timer();
        PendingTimeout payload = new PendingTimeout();
        payload.key = "k";
        payload.manager = timeouts;
        // Fires the timeout for key k: its callback gets failure 21005, the entry leaves pending,
        // and timeoutTimer becomes null.
        new DispatchTask(payload, 1).run();
        assertNull(timeouts.timeoutTimer);
        assertEquals(List.of(21005), failures);
        assertTrue(timeouts.pending.isEmpty());

        StateHandler handler = new StateHandler(Looper.getMainLooper());
        WorkerBase manager = new WorkerBase() {};
        manager.holder = handler;
        ConnectionFsmState state = new ConnectionFsmState();
        // Without a connectionManager this run does nothing; once one is set, the run posts
        // message 307 to the manager's holder handler.
        new DispatchTask(state, 2).run();
        state.connectionManager = manager;
        new DispatchTask(state, 2).run();
        assertTrue(handler.hasMessages(307));
        // The signal handler receives code 301.
        new DispatchTask((signal.SignalHandler) code -> runs.add("s" + code), 3).run();
        assertEquals(List.of("s301"), runs);

        CallController controller = new CallController();
        // Both call actions run without a session and without error.
        new DispatchTask(controller, 4).run();
        new DispatchTask(controller, 5).run();
        CallSession session = new CallSession("call");
        controller.session = session;
        session.callId = "c1";
        session.imContext = new IMContext();
        WebSocketClient client = new WebSocketClient();
        session.imContext.webSocket = client;
        client.server = new ImServer();
        client.cmdIndex = 5;
        // Sends a ping frame with the current cmdIndex 5 and then raises it to 6; the frame parses
        // as a QueryMsgBody with topic rtc_ping and the session's callId as target.
        new DispatchTask(controller, 4).run();
        assertEquals(Integer.valueOf(6), client.cmdIndex);
        Connect.QueryMsgBody ping = Connect.QueryMsgBody.parseFrom(client.server.frames.get(0));
        assertEquals(5, ping.getIndex());
        assertEquals("rtc_ping", ping.getTopic());
        assertEquals("c1", ping.getTargetId());
        session.holder = handler;
        // With a holder set, action 5 posts message 202 to it.
        new DispatchTask(controller, 5).run();
        assertTrue(handler.hasMessages(202));
    }
}
