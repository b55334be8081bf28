// Stand-in for a closable CameraX resource held by a use case until its session is rebuilt.
package androidx.camera.core.impl;

public class w_2 {
    public boolean closed;

    /** Closes the resource. */
    public void a() {
        this.closed = true;
    }

    /** An action of this resource run from a task. */
    public void b() {
    }
}
