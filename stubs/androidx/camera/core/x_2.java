// Stand-in for CameraX's image handed to a surface processor.
package androidx.camera.core;

public class x_2 {
}
