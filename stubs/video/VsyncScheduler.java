// Stand-in for the vsync sampler: the choreographer it is posted to.
package video;

import android.view.Choreographer;

public class VsyncScheduler implements Choreographer.VsyncCallback {
    public final Choreographer choreographer;

    public VsyncScheduler(Choreographer choreographer) {
        this.choreographer = choreographer;
    }

    @Override
    public void onVsync(Choreographer.FrameData data) {
    }
}
