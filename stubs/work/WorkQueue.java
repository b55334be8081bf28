// Stand-in for a work queue: drain runs the queued work in order.
package work;

import java.util.ArrayDeque;

public class WorkQueue {
    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();

    public void drain() {
        Runnable next;
        while ((next = queue.poll()) != null) {
            next.run();
        }
    }
}
