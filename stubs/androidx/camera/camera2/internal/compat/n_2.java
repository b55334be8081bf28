// Stand-in for CameraX's camera-device compat helper (camera host).
package androidx.camera.camera2.internal.compat;

public class n_2 {
}
