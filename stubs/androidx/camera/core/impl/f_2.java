// Stand-in for CameraX's stream spec.
package androidx.camera.core.impl;

public class f_2 {
}
