// Stand-in for a Camera2 class whose one action is run from a task.
package androidx.camera.camera2.internal;

public class u_2 {
    public void a() {
    }
}
