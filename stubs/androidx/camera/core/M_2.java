// Stand-in for CameraX's non-blocking image analyzer: the cached image under its lock.
package androidx.camera.core;

public class M_2 {
    public final Object u = new Object();
    public Object w;
    public T v;

    /** Analyzes one image. */
    public void f(T image) {
        throw new UnsupportedOperationException();
    }
}
