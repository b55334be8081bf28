// Stand-in for the vsync sampler: its choreographer and the last vsync time.
package video;

import android.view.Choreographer;

public class VsyncScheduler implements Choreographer.VsyncCallback {
    public final Choreographer choreographer;
    public long lastVsyncTimeNs;

    public VsyncScheduler(Choreographer choreographer) {
        this.choreographer = choreographer;
    }

    @Override
    public void onVsync(Choreographer.FrameData data) {
        lastVsyncTimeNs = data.getFrameTimeNanos();
    }
}
