// Stand-in for the upload client's event channel run on a scheduler.
package signal;

import sched.Scheduler;

public class ScheduledChannel implements EventChannel {
    public boolean started;

    public ScheduledChannel(Scheduler scheduler) {
    }

    @Override
    public void start() {
        started = true;
    }
}
