// Stand-in for one of CameraX's use-case configs.
package androidx.camera.core.impl;

public interface I_2 extends Y_2 {
}
