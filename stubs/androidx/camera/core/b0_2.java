// Stand-in for a CameraX use case (any other kind).
package androidx.camera.core;

public class b0_2 extends r0_2 {
}
