// Stand-in for CameraX's surface processor node: its output map.
package androidx.camera.core.processing;

import app.dispatch.OutputSpec;
import app.dispatch.SurfaceEdgeHandle;

import java.util.HashMap;

public class SurfaceProcessorNode {
    /** The output edge of each output config. */
    public static class Out extends HashMap<OutputSpec, SurfaceEdgeHandle> {
    }
}
