// Stand-in for Guava's ListenableFuture.
package com.google.common.util.concurrent

interface N_2
