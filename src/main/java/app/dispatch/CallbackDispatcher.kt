/*
 * Turns one accept call into one of three deliveries chosen by kind: forwarding to a target
 * Consumer, handing a FetchResult to a FetchResultHandler, or notifying every Consumer queued in
 * FetchRegistry under the String key held in target.
 */
package app.dispatch

import androidx.core.util.Consumer

import callbacks.FetchResultHandler

import fetch.FetchRegistry
import fetch.FetchResult

/**
 * Consumer that forwards results to [target]; [kind] selects how.
 */
class CallbackDispatcher : Consumer<Any?> {

    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    constructor() {
        kind = 0
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    @Suppress("UNCHECKED_CAST")
    override fun accept(t: Any?) {
        when (kind) {
            0 -> (target as Consumer<Any?>?
                ?: throw NullPointerException("Listener is not set.")).accept(t)

            // A null result becomes FetchResult(-3), so the handler never receives null.
            1 -> (target as FetchResultHandler).onResult(t as FetchResult? ?: FetchResult(-3))

            else -> {
                val result = t as FetchResult?
                // Takes the callbacks waiting for this key and notifies them outside the lock.
                val callbacks = synchronized(FetchRegistry.lock) {
                    val pending = FetchRegistry.pendingCallbacks
                    // Removing the list inside the lock means a second dispatch for the same key
                    // finds nothing and returns without notifying.
                    val list = pending.get(target as String) ?: return
                    pending.remove(target as String)
                    list
                }
                for (i in 0 until callbacks.size) {
                    (callbacks[i] as Consumer<Any?>).accept(result)
                }
            }
        }
    }
}
