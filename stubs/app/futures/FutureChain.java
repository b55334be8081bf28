// Stand-in for Guava's async function: an input to a future.
package app.futures;

import com.google.common.util.concurrent.ListenableFuture;

public interface FutureChain {
    ListenableFuture<?> applyAsync(Object input);
}
