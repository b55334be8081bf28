// Stand-in for CameraX's registry of a group's child use cases.
package app.camera;

import androidx.camera.core.r0_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class MemberRegistry {
    public final HashSet<r0_2> entries = new HashSet<>();
    /** The children refreshed, in order. */
    public final List<r0_2> refreshed = new ArrayList<>();

    /** Refreshes one child after the group's session was rebuilt. */
    public void refresh(r0_2 child) {
        this.refreshed.add(child);
    }
}
