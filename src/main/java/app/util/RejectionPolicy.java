package app.util;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * A task the full pool refuses runs on the submitting thread, unless the pool is shut down, in which
 * case it is dropped.
 */
public final class RejectionPolicy extends ThreadPoolExecutor.CallerRunsPolicy {
}
