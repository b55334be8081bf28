/*
 * Holds one entry for TaskScheduler: a Runnable with a tag, a period and run state that
 * DispatchTask reads and updates while holding the entry's lock. The four-argument constructor
 * makes a repeating entry (mode 1). The three-argument one makes a one-shot entry (mode 0, period
 * 0).
 */
package app.scheduler;

import com.google.android.gms.internal.mlkit_vision_barcode.y0_2;

public final class DelayedTask
{
    public final String tag;
    public final int period;
    public final Runnable task;
    public long nextRunTime;
    public boolean running;
    public long runCount;
    public final int mode;
    
    public DelayedTask(final String tag, final int delay, final int period, final Runnable task) {
        this.runCount = 0L;
        this.running = false;
        this.mode = 1;
        this.tag = tag;
        this.period = period;
        this.task = task;
        this.nextRunTime = y0_2.b() + delay;
    }
    
    public DelayedTask(final String tag, final int delay, final Runnable task) {
        this.runCount = 0L;
        this.running = false;
        this.mode = 0;
        this.tag = tag;
        this.period = 0;
        this.task = task;
        this.nextRunTime = y0_2.b() + delay;
    }
}
