// Stand-in for CameraX's surface-combination builder: the surface configs added to it.
package androidx.camera.core.impl;

import java.util.ArrayList;
import java.util.List;

public class U_2 {
    public final List<g_2> configs = new ArrayList<>();

    public void a(g_2 config) {
        configs.add(config);
    }
}
