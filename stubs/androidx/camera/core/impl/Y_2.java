// Stand-in for CameraX's use-case config base.
package androidx.camera.core.impl;

public interface Y_2 {
}
