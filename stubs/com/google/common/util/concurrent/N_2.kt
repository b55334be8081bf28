// Stand-in for Guava's ListenableFuture: a future that runs listeners once it is done.
package com.google.common.util.concurrent

import java.util.concurrent.Executor
import java.util.concurrent.Future

interface N_2 : Future<Any?> {
    /** Runs the listener on the executor once the future is done. */
    fun addListener(listener: Runnable, executor: Executor)
}
