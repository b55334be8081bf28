// Stand-in for one of CameraX's use-case configs.
package androidx.camera.core.impl;

public interface y extends Y_2 {
}
