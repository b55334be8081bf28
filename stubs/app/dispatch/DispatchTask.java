// Stand-in for an obfuscated CameraX task (kind 23 runs a j_2 and completes the future with it).
package app.dispatch;

public class DispatchTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException();
    }
}
