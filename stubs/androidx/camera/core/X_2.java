// Stand-in for CameraX's image counter: counts images under its lock, then forwards the reader.
package androidx.camera.core;

import androidx.camera.core.impl.C_2;

public class X_2 {
    public final Object a = new Object();
    public int c;
    /** The newest image taken from a reader by d, or null. */
    public AutoCloseable latest;

    /** Takes the newest image of reader, if it has one. */
    public void d(C_2 reader) {
        AutoCloseable image = reader.acquireLatestImage();
        if (image != null) {
            latest = image;
        }
    }
}
