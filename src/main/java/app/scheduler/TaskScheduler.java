/*
 * Holds a shared INSTANCE and a concurrent queue of DelayedTasks. enqueue adds a task and, on
 * first use, starts one Timer that runs a type-0 DispatchTask at once and then every 1000 ms to
 * run the tasks that are due. hasTag reports whether any queued task carries a given tag.
 */
package app.scheduler;

import java.util.Timer;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class TaskScheduler
{
    public Timer timer;
    public static final TaskScheduler INSTANCE;
    public final ConcurrentLinkedQueue taskQueue;
    
    public TaskScheduler() {
        this.taskQueue = new ConcurrentLinkedQueue();
    }
    
    public final void enqueue(final DelayedTask delayedTask) {
        this.taskQueue.add(delayedTask);
        synchronized (this) {
            // Checked and set under the lock so concurrent enqueues start only one Timer.
            if (this.timer == null) {
                (this.timer = new Timer()).schedule(new DispatchTask(this, 0), 0L, 1000L);
            }
        }
    }
    
    public final boolean hasTag(final String tag) {
        for (final DelayedTask delayedTask : (ConcurrentLinkedQueue<DelayedTask>) this.taskQueue) {
            // A null tag matches a task whose tag is also null.
            if (tag != null || delayedTask.tag != null) {
                final String taskTag = delayedTask.tag;
                if (taskTag == null || !taskTag.equals(tag)) {
                    continue;
                }
            }
            return true;
        }
        return false;
    }
    
    static {
        INSTANCE = new TaskScheduler();
    }
}
