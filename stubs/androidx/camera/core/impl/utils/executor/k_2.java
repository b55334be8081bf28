// Stand-in for one of CameraX's executors.
package androidx.camera.core.impl.utils.executor;

import java.util.concurrent.Executor;

public abstract class k_2 implements Executor {
}
