// Stand-in for CameraX's non-blocking image analyzer: the cached image under its lock.
package androidx.camera.core;

public class M_2 {
    public final Object u = new Object();
    public Object w;
    public T v;
    /** The images analyzed, in order. */
    public final java.util.List<T> analyzed = new java.util.ArrayList<>();

    /** Analyzes one image. */
    public void f(T image) {
        analyzed.add(image);
    }
}
