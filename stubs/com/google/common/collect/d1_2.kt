// Stand-in for an obfuscated Guava queue: items are added in order, b() is a snapshot.
package com.google.common.collect

open class d1_2 {
    private val items = ArrayList<Any?>()

    @kotlin.jvm.Synchronized
    fun d(item: Any?) {
        items.add(item)
    }

    @kotlin.jvm.Synchronized
    fun b(): List<*> = ArrayList(items)
}
