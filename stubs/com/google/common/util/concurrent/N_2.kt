// Stand-in for Guava's ListenableFuture: a future that runs listeners once it is done.
package com.google.common.util.concurrent

interface N_2 : ListenableFuture<Any?>
