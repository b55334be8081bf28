package concurrent;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes daemon threads named "JLogUpload #n" with the given priority.
 */
public final class NamedThreadFactory implements ThreadFactory {
    public final int priority;
    public final AtomicInteger threadCounter = new AtomicInteger(1);

    public NamedThreadFactory(int priority) {
        this.priority = priority;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "JLogUpload #" + this.threadCounter.getAndIncrement());
        thread.setDaemon(true);
        thread.setPriority(this.priority);
        return thread;
    }
}
