// Stand-in for CameraX's camera provider singleton: the camera it holds.
package app.camera;

import androidx.camera.core.t_2;

public class CameraProviderHolder {
    public static final CameraProviderHolder instance = new CameraProviderHolder();

    public t_2 camera;
}
