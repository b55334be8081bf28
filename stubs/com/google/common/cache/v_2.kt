// Stand-in for Guava's cache: b is the segment that records each key it is handed.
package com.google.common.cache

open class v_2 {
    @JvmField
    val b = Segment()

    open class Segment {
        @JvmField
        val keys = ArrayList<Any?>()

        @Synchronized
        fun m(key: Any?) {
            keys.add(key)
        }
    }
}
