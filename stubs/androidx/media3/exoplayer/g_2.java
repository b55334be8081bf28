// Stand-in for an obfuscated Media3/CameraX holder of a future completer.
package androidx.media3.exoplayer;

import androidx.concurrent.futures.h_2;

public class g_2 {
    public h_2 f;
}
