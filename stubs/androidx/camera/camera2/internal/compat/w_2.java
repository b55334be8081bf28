// Stand-in for a Camera2 compat holder of the value handed to f_2.a.
package androidx.camera.camera2.internal.compat;

public class w_2 {
    public Object b;
}
