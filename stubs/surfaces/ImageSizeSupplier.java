// Stand-in for ExoPlayer 2's spherical GL surface view: its surfaces and the video component listeners.
package surfaces;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.google.android.exoplayer2.s;

import java.util.concurrent.CopyOnWriteArrayList;

public class ImageSizeSupplier {
    public Surface surface;
    public SurfaceTexture surfaceTexture;
    public final CopyOnWriteArrayList<s> listeners = new CopyOnWriteArrayList<>();
}
