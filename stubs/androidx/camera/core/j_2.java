// Stand-in for CameraX's transformation info: the rotation in degrees.
package androidx.camera.core;

public class j_2 {
    public int b;
}
