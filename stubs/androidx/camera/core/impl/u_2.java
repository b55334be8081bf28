// Stand-in for CameraX's session configuration.
package androidx.camera.core.impl;

public class u_2 {
}
