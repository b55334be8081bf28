// Stand-in for an obfuscated Guava collection wrapper: d holds the backing holder.
package com.google.common.collect

open class h_2 {
    @JvmField
    var d: Any? = null
}
