// Stand-in for an obfuscated CameraX task (kind 23 runs a j_2 and completes the future with it).
package app.dispatch;

public class DispatchTask implements Runnable {
    public final Object first;
    public final Object second;

    public DispatchTask(int kind, Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    /** Completes the future (second) with the task's (first) value, or with what the task threw. */
    @Override
    public void run() {
        androidx.concurrent.futures.h_2 completer = (androidx.concurrent.futures.h_2) second;
        try {
            completer.a(((v.j_2) first).call());
        } catch (Exception e) {
            completer.b(e);
        }
    }
}
