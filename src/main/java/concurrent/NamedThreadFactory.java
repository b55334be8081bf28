/*
 * Adapts app.util's NamedThreadFactory to ThreadFactory for log upload threads: the constructor
 * sets that factory's counter, name prefix and priority, and newThread hands every request to it.
 */
package concurrent;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes daemon threads named "JLogUpload #n" with the given priority, through app.util's factory.
 */
public final class NamedThreadFactory implements ThreadFactory {
    private final app.util.NamedThreadFactory threads = new app.util.NamedThreadFactory();

    public NamedThreadFactory(int priority) {
        // Gives each instance its own counter starting at 1, rather than sharing one between
        // factories.
        threads.threadCounter = new AtomicInteger(1);
        threads.namePrefix = "JLogUpload";
        threads.priority = priority;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return threads.newThread(runnable);
    }
}
