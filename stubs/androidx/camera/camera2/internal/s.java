// Stand-in for a Camera2 class whose one action is run from a task.
package androidx.camera.camera2.internal;

public class s {
    /** How many times the action ran. */
    public int runs;

    public void a() {
        runs++;
    }
}
