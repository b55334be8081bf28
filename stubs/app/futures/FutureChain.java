// Stand-in for Guava's async function: an input to a future.
package app.futures;

import com.google.common.util.concurrent.N_2;

public interface FutureChain {
    N_2 applyAsync(Object input);
}
