// Stand-in for CameraX's camera object with its initialize future.
package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

public class t_2 {
    public ListenableFuture<?> j;
}
