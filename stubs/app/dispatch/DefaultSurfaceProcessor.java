// Stand-in for CameraX's GL surface processor: its state flags, delegate, renderer and output surfaces.
package app.dispatch;

import android.view.Surface;

import java.util.HashMap;
import java.util.Map;

public class DefaultSurfaceProcessor {
    /** True until the processor is released; work posted after that takes its failure path. */
    public boolean enabled = true;
    public boolean releaseRequested;
    public Delegate delegate;
    public Renderer renderer;
    public final Map<ProcessorSurfaceOutput, Surface> outputSurfaces = new HashMap<>();

    /** Once a release was requested, closes every output and stops taking work. */
    public void tryRelease() {
        if (!releaseRequested || !enabled) {
            return;
        }
        for (ProcessorSurfaceOutput output : outputSurfaces.keySet()) {
            output.close();
        }
        outputSurfaces.clear();
        enabled = false;
    }

    /** Handles each image given to the processor. */
    public interface Delegate {
        void handle(androidx.camera.core.x_2 image);
    }

    /** The GL renderer that draws into the output surfaces. */
    public interface Renderer {
        void mosaic(boolean enabled);

        void rectangle();

        void removeOutputSurface(Surface surface, boolean release);
    }
}
