package app.util;

import android.util.Log;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * A task the full pool refuses is logged and run on the submitting thread, unless the pool is
 * shut down, in which case it is dropped.
 */
public final class RejectionPolicy implements RejectedExecutionHandler {
    @Override
    public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
        Log.w("JThreadPool", "task rejected, pool full: " + executor);
        if (!executor.isShutdown()) {
            runnable.run();
        }
    }
}
