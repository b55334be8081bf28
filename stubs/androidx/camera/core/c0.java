// Stand-in for CameraX's safe-close image reader wrapper: its lock, the count of images held and the reader.
package androidx.camera.core;

import androidx.camera.core.impl.C_2;

public class c0 {
    /** Guards b and d. */
    public final Object a = new Object();
    /** Images acquired and not yet closed. */
    public int b;
    public C_2 d;
}
