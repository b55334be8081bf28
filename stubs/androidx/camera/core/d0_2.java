// Stand-in for a closeable CameraX resource.
package androidx.camera.core;

public class d0_2 implements AutoCloseable {
    public boolean closed;

    @Override
    public void close() {
        closed = true;
    }
}
