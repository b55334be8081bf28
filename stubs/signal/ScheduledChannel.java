// Stand-in for the upload client's event channel run on a scheduler.
package signal;

import sched.Scheduler;

public class ScheduledChannel implements EventChannel {
    public final Scheduler scheduler;
    public boolean started;

    public ScheduledChannel(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void start() {
        started = true;
    }
}
