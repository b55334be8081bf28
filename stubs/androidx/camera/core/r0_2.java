// Stand-in for CameraX's use-case base: the bound camera, its session config and reset notices.
package androidx.camera.core;

import androidx.camera.core.impl.f_2;

public class r0_2 {
    /** A session config built for a camera from a use-case config and a stream spec. */
    public static class SessionConfig {
        public final String cameraId;
        public final Object config;
        public final f_2 spec;

        public SessionConfig(String cameraId, Object config, f_2 spec) {
            this.cameraId = cameraId;
            this.config = config;
            this.spec = spec;
        }
    }

    /** A session builder for the camera, config and stream spec. */
    public SessionBuilder C(String cameraId, Object config, f_2 spec) {
        return new SessionBuilder(cameraId, config, spec);
    }

    /** Builds a SessionConfig with c(). */
    public static class SessionBuilder {
        public final SessionConfig built;

        public SessionBuilder(String cameraId, Object config, f_2 spec) {
            this.built = new SessionConfig(cameraId, config, spec);
        }

        public SessionConfig c() {
            return this.built;
        }
    }

    /** The id of the camera the use case is bound to. */
    public String cameraId;
    public SessionConfig sessionConfig;
    /** How many times the camera was told of a reset. */
    public int resets;

    /** Is cameraId the camera this use case is bound to? */
    public boolean j(String cameraId) {
        return cameraId != null && cameraId.equals(this.cameraId);
    }

    /** Takes a new session config. */
    public void A(SessionConfig config) {
        this.sessionConfig = config;
    }

    /** Tells the camera the use case was reset. */
    public void n() {
        this.resets++;
    }
}
