// Stand-in for CameraX's surface config enums.
package androidx.camera.core.impl;

public class SurfaceConfig {
    /**
     * Both enums are empty here, while CameraX's hold constants such as PRIV, YUV, JPEG and RAW,
     * and VGA, PREVIEW, RECORD and MAXIMUM.
     */
    public enum ConfigType {
    }

    public enum ConfigSize {
    }
}
