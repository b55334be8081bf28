// Stand-in for one of CameraX's use-case configs.
package androidx.camera.core.impl;

public interface x_2 extends Y_2 {
}
