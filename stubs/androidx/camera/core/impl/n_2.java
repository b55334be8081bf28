// Stand-in for CameraX's internal camera control (a device): zoom, torch, crop region, session options.
package androidx.camera.core.impl;

import android.graphics.Rect;
import com.google.common.util.concurrent.ListenableFuture;

public interface n_2 {
    u_2 A();

    ListenableFuture<?> C();

    void D();

    ListenableFuture<?> h(float ratio);

    ListenableFuture<?> y(boolean on);

    Rect t();

    void n(u_2 sessionConfig);

    void v(int flashMode);

    void x(O options);
}
