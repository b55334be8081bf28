// Stand-in for the futures helper that forwards a future's outcome into a completer.
package v;

import androidx.concurrent.futures.h_2;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class g_2 {
    private g_2() {
    }

    /** Once the future is done, sets its value or its failure on the completer (which cannot be cancelled). */
    public static void e(boolean propagateCancellation, ListenableFuture<?> future, h_2 completer, Executor executor) {
        // propagateCancellation is ignored; in CameraX, true makes a cancelled completer cancel
        // the future.
        future.addListener(() -> {
            try {
                completer.a(future.get());
            } catch (ExecutionException e) {
                completer.b(e.getCause());
            } catch (Exception e) {
                completer.b(e);
            }
        }, executor);
    }
}
