// Stand-in for CameraX's queue of capture requests: runs them in order unless paused.
package app.requests;

import java.util.ArrayDeque;

public class PendingRequests {
    public boolean paused;
    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();

    /** Runs the queued requests until the queue is empty or paused is set. */
    public void drain() {
        Runnable next;
        while (!this.paused && (next = this.queue.poll()) != null) {
            next.run();
        }
    }
}
