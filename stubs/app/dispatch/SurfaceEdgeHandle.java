// Stand-in for CameraX's surface edge: its rotation, connection and closed state.
package app.dispatch;

public class SurfaceEdgeHandle {
    public int rotationDegrees;
    public int targetRotation = -1;
    public boolean connected = true;
    public boolean closed;

    /** Sets the rotation; a target rotation of -1 keeps the current one. */
    public void updateRotation(int rotationDegrees, int targetRotation) {
        this.rotationDegrees = rotationDegrees;
        if (targetRotation != -1) {
            this.targetRotation = targetRotation;
        }
    }

    public void disconnect() {
        connected = false;
    }
}
