// Stand-in for CameraX's camera object with its initialize future.
package androidx.camera.core;

import com.google.common.util.concurrent.N_2;

public class t_2 {
    public N_2 j;
}
