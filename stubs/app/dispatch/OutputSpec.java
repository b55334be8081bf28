// Stand-in for CameraX's output config of a surface node: its rotation and mirroring.
package app.dispatch;

public class OutputSpec {
    public final int rotationDegrees;
    public final boolean mirroring;

    public OutputSpec(int rotationDegrees, boolean mirroring) {
        this.rotationDegrees = rotationDegrees;
        this.mirroring = mirroring;
    }
}
