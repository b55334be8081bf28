// Stand-in for CameraX's configuration options.
package androidx.camera.core.impl;

public interface O {
}
