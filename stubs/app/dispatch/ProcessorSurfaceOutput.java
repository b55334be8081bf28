// Stand-in for CameraX's surface output: closing it completes its close future.
package app.dispatch;

import androidx.concurrent.futures.h_2;

public class ProcessorSurfaceOutput {
    public h_2 closeCompleter;

    public void close() {
        if (closeCompleter != null) {
            closeCompleter.a(null);
        }
    }
}
