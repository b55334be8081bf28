// Stand-in for a Camera2 compat helper whose one static action is run from a task.
package androidx.camera.camera2.internal.compat;

public final class f_2 {
    private f_2() {
    }

    public static void a(Object target) {
    }
}
