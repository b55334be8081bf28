// Stand-in for CameraX's surface edge: its rotation, connection and closed state.
package app.dispatch;

public class SurfaceEdgeHandle {
    public int rotationDegrees;
    public boolean connected = true;
    public boolean closed;

    /** Sets the rotation; the target rotation is not kept. */
    public void updateRotation(int rotationDegrees, int targetRotation) {
        this.rotationDegrees = rotationDegrees;
    }

    public void disconnect() {
        connected = false;
    }
}
