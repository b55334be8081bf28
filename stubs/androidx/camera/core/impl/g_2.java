// Stand-in for CameraX's surface config: type, size and stream use.
package androidx.camera.core.impl;

public class g_2 {
    public final SurfaceConfig.ConfigType type;
    public final SurfaceConfig.ConfigSize size;
    public final long streamUseCase;

    public g_2(SurfaceConfig.ConfigType type, SurfaceConfig.ConfigSize size, long streamUseCase) {
        this.type = type;
        this.size = size;
        this.streamUseCase = streamUseCase;
    }
}
