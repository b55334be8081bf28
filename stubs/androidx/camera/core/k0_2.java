// Stand-in for a CameraX class whose one action is run from a task.
package androidx.camera.core;

public class k0_2 {
    public void a() {
    }
}
