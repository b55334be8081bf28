// Stand-in for Camera2's session-callback wrapper: the wrapped callback.
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCaptureSession;

public class l_2 {
    public CameraCaptureSession.StateCallback a;
}
