// Stand-in for a CameraX use case (any other kind).
package androidx.camera.core;

import androidx.camera.core.impl.I_2;
import androidx.camera.core.impl.f_2;

public class b0_2 extends r0_2 {
    public SessionBuilder C(String cameraId, I_2 config, f_2 spec) {
        return new SessionBuilder(cameraId, config, spec);
    }
}
