// Stand-in for CameraX's group use case (kind 0): one session shared by its child use cases.
package app.camera;

import androidx.camera.core.impl.Y_2;
import androidx.camera.core.impl.f_2;
import androidx.camera.core.r0_2;

public class CameraGroup extends r0_2 {
    public MemberRegistry registry = new MemberRegistry();

    public void clearSession() {
        this.sessionConfig = null;
    }

    public SessionConfig createSession(String cameraId, Y_2 config, f_2 spec) {
        return new SessionConfig(cameraId, config, spec);
    }
}
