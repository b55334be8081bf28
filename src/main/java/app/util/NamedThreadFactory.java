/*
 * Creates daemon threads named "<prefix> #<n>" with a fixed priority; all three fields must be set
 * before first use.
 */
package app.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public AtomicInteger threadCounter;

    public String namePrefix;

    public int priority;

    @Override
    public final Thread newThread(Runnable runnable) {
        // getAndIncrement numbers threads atomically, so a counter starting at 1 gives "#1", "#2".
        Thread thread = new Thread(runnable, this.namePrefix + " #" + this.threadCounter.getAndIncrement());
        thread.setDaemon(true);
        thread.setPriority(this.priority);
        return thread;
    }
}
