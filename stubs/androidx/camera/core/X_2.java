// Stand-in for CameraX's image counter: counts images under its lock, then forwards the reader.
package androidx.camera.core;

import androidx.camera.core.impl.C_2;

public class X_2 {
    public final Object a = new Object();
    public int c;

    public void d(C_2 reader) {
        throw new UnsupportedOperationException();
    }
}
