// Stand-in for Guava's immutable map: a lookup by key.
package com.google.common.collect

open class B_2(private val entries: Map<Any?, Any?>) {
    fun get(key: Any?): Any? = entries[key]
}
