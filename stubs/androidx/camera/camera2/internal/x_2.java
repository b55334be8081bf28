// Stand-in for the CameraX camera (a device): whether it should keep retrying to reopen actively.
package androidx.camera.camera2.internal;

public interface x_2 {
    boolean c();
}
