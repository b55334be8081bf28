// Stand-in for CameraX's image-available listener.
package androidx.camera.core.impl;

public interface B_2 {
    void c(C_2 reader);
}
