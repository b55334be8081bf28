/*
 * A fixed-capacity stack of objects: release pushes an instance if there is room and silently
 * drops it if the pool is full, while acquire pops the most recently released one or returns null
 * when empty. The bounded flag only records which constructor was used; both branches of acquire
 * behave the same.
 */
package app.pool

open class ObjectPool {
    @JvmField
    val items: Array<Any?>

    @JvmField
    var size: Int = 0

    @JvmField
    val bounded: Boolean

    constructor(maxSize: Int) {
        // A size of 0 or less throws IllegalArgumentException.
        require(maxSize > 0) { "The max pool size must be > 0" }
        items = arrayOfNulls(maxSize)
        bounded = true
    }

    constructor() {
        // The no-argument pool holds 256 slots.
        items = arrayOfNulls(256)
        bounded = false
    }

    open fun acquire(): Any? {
        if (bounded) {
            if (size > 0) {
                size--
                val item = items[size]
                // Clearing the slot stops the pool from keeping a reference to an object it has
                // handed out.
                items[size] = null
                return item
            }
        } else {
            if (size > 0) {
                val idx = size - 1
                val item = items[idx]
                items[idx] = null
                size--
                return item
            }
        }
        return null
    }

    open fun release(instance: Any?) {
        if (size < items.size) {
            items[size] = instance
            size++
        }
    }

    open fun releaseUnique(instance: Any): Boolean {
        // Checks identity against every pooled item first and throws on a duplicate; returns false
        // when the pool is full.
        for (i in 0 until size) {
            if (items[i] === instance) {
                throw IllegalStateException("Already in the pool!")
            }
        }
        if (size < items.size) {
            items[size] = instance
            size++
            return true
        }
        return false
    }
}
