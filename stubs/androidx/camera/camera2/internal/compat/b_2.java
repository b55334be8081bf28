// Stand-in for Camera2's session-callback dispatch: one surface-prepared call.
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCaptureSession;
import android.view.Surface;

public class b_2 {
    /** Tells the callback that surface of session is prepared. */
    public static void a(Object callback, CameraCaptureSession session, Surface surface) {
        ((CameraCaptureSession.StateCallback) callback).onSurfacePrepared(session, surface);
    }
}
