// Stand-in for a CameraX use case (kind 1) with a pending resource and a pipeline to clear.
package androidx.camera.core;

import androidx.camera.core.impl.f_2;
import androidx.camera.core.impl.w_2;
import androidx.camera.core.impl.x_2;

public class F_2 extends r0_2 {
    /** The use case's processing pipeline. */
    public static class Pipeline {
        public int clears;

        /** Clears the pipeline. */
        public void d() {
            this.clears++;
        }
    }

    public w_2 q;
    public Pipeline m = new Pipeline();

    public SessionBuilder B(String cameraId, x_2 config, f_2 spec) {
        return C(cameraId, config, spec);
    }
}
