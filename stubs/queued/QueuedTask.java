// Stand-in for a queued task: the runnable it wraps.
package queued;

public class QueuedTask {
    public final Runnable source;

    public QueuedTask(Runnable source) {
        this.source = source;
    }
}
