// Stand-in for CameraX's image reader proxy: the latest image and the image limit.
package androidx.camera.core.impl;

public interface C_2 {
    /** The newest image, or null when none is queued. */
    AutoCloseable acquireLatestImage();

    /** The most images that may be held at once. */
    int L();
}
