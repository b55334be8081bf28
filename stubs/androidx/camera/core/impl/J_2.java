// Stand-in for CameraX's quirk marker.
package androidx.camera.core.impl;

public interface J_2 {
}
