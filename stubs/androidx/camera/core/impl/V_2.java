// Stand-in for CameraX's tag bundle of a capture.
package androidx.camera.core.impl;

public class V_2 {
}
