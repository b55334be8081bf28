/*
 * A TimerTask whose type code picks what run does with its payload. Type 0 is the TaskScheduler
 * tick: it runs each queued DelayedTask that is due and drops one-shot tasks after they run. The
 * other codes act once on their payload: firing a pending timeout, posting a code to a worker,
 * passing a code to a signal handler, or sending an rtc_ping query for the current call.
 */
package app.scheduler;

import app_messages.Connect;

import app.tracing.WorkerBase;

import call.CallController;

import com.bumptech.glide.load.resource.bitmap.r_2;
import com.google.android.gms.internal.mlkit_vision_barcode.y0_2;
import com.raldazo.im.call.internal.CallSession;
import com.raldazo.im.internal.ConversationTimeoutManager;
import com.raldazo.im.internal.core.network.WebSocketClient;
import com.raldazo.im.internal.core.network.ProtoEncoder;
import com.raldazo.im.internal.PendingTimeout;

import signal.SignalHandler;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class DispatchTask extends TimerTask
{
    /**
     * Must match the payload: 0 needs a TaskScheduler, 1 a PendingTimeout, 2 a ConnectionFsmState,
     * 3 a SignalHandler, and 4 or any other code a CallController; a mismatch throws
     * ClassCastException in run.
     */
    public final int type;
    public final Object payload;
    
    public DispatchTask(final Object payload, final int type) {
        this.type = type;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                final TaskScheduler taskScheduler = (TaskScheduler)this.payload;
                taskScheduler.getClass();
                // The queue's iterator is weakly consistent, so tasks added or removed during the
                // pass, including the removal below, do not throw.
                for (final DelayedTask delayedTask : (ConcurrentLinkedQueue<DelayedTask>)taskScheduler.taskQueue) {
                    synchronized (delayedTask) {
                        final long now = y0_2.b();
                        final int mode = delayedTask.mode;
                        // Breaking out of runCheck skips the run: mode 1 runs once the current
                        // y0_2.b() value has reached nextRunTime, mode 0 only if it has also never
                        // run, and other modes never run.
                        runCheck: {
                            if (mode != 0) {
                                if (mode != 1) {
                                    break runCheck;
                                }
                                if (now < delayedTask.nextRunTime) {
                                    break runCheck;
                                }
                            }
                            else if (delayedTask.runCount >= 1L || now < delayedTask.nextRunTime) {
                                break runCheck;
                            }
                            final Runnable task = delayedTask.task;
                            delayedTask.running = true;
                            ++delayedTask.runCount;
                            // An Exception from the task is dropped so the pass goes on and the
                            // state below is still updated; an Error is not caught.
                            try {
                                task.run();
                            }
                            catch (Exception ex) {}
                            // The next run counts from the end of this one: period 5000 and a
                            // finish value of 12000 give 17000, which is picked up on the first
                            // tick that reaches it.
                            delayedTask.nextRunTime = y0_2.b() + delayedTask.period;
                            delayedTask.running = false;
                        }
                    }
                    // Checked after the lock is released; a one-shot task leaves the queue once it
                    // has run, so later ticks skip it.
                    if (delayedTask.mode == 0 && delayedTask.runCount > 0L) {
                        taskScheduler.taskQueue.remove(delayedTask);
                    }
                }
                break;
            }
            case 1: {
                final PendingTimeout pendingTimeout = (PendingTimeout)this.payload;
                final ConversationTimeoutManager dispatcher = pendingTimeout.manager;
                final Timer timer = dispatcher.timeoutTimer;
                // The dispatcher timer is cancelled and cleared before onTimeout is called.
                if (timer != null) {
                    timer.cancel();
                    dispatcher.timeoutTimer = null;
                }
                pendingTimeout.manager.onTimeout(pendingTimeout.key);
                break;
            }
            case 2: {
                final WorkerBase worker = ((com.raldazo.im.internal.connect.fsm.ConnectionFsmState)this.payload).getConnectionManager();
                if (worker == null) {
                    // Without a manager nothing is posted; r_2.E gets the tag and message instead.
                    r_2.E("FSM-Sm", "connectionManager is null");
                    break;
                }
                worker.postCode(307);
                break;
            }
            case 3: {
                ((SignalHandler)this.payload).handle(301);
                break;
            }
            case 4: {
                final CallSession callSession = ((CallController)this.payload).current();
                if (callSession == null) {
                    break;
                }
                final WebSocketClient client = callSession.imContext.webSocket;
                final String targetId = callSession.callId;
                client.getClass();
                r_2.a0("WS-Send", "rtc ping");
                final Integer index = client.cmdIndex;
                // The old value of cmdIndex becomes this message's index, and cmdIndex moves on before sending.
                // A null cmdIndex throws on unboxing.
                client.cmdIndex = cn.jiguang.a.Shorthands.plus(1, index);
                final int intValue = index;
                final ProtoEncoder encoder = client.encoder;
                encoder.getClass();
                // The body carries the old index, the topic rtc_ping and the call id as target;
                // encodeQueryFrame also takes the encoder and its key, and sendData gets the
                // result.
                final Connect.QueryMsgBody build = Connect.QueryMsgBody.newBuilder().setIndex(intValue).setTopic("rtc_ping").setTargetId(targetId).build();
                client.sendData(cn.jiguang.a.Shorthands.encodeQueryFrame(build, encoder.encodeKey, index, encoder, build));
                break;
            }
            default: {
                final WorkerBase worker = ((CallController)this.payload).current();
                // Reached for every type code other than 0 to 4; with no current session nothing
                // is posted.
                if (worker == null) {
                    break;
                }
                worker.postCode(202);
                break;
            }
        }
    }
}
