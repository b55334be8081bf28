// Stand-in for CameraX's session error listener.
package androidx.camera.core.impl;

public interface P_2 {
    void onError();
}
