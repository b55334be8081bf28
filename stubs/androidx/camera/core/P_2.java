// Stand-in for a CameraX use case (kind 2) whose capture requests wait while its pipeline is rebuilt.
package androidx.camera.core;

import java.util.ArrayList;
import java.util.List;

import app.requests.PendingRequests;

public class P_2 extends r0_2 {
    public PendingRequests r = new PendingRequests();
    public SessionBuilder p;
    /** The flags B was called with, in order. */
    public final List<Boolean> pipelineClears = new ArrayList<>();

    /** Clears the pipeline; the flag tells whether it is rebuilt at once. */
    public void B(boolean rebuild) {
        this.pipelineClears.add(rebuild);
    }
}
