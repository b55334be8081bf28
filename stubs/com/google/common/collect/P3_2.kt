// Stand-in for an obfuscated Guava collection holder: e holds the map.
package com.google.common.collect

open class P3_2 {
    @JvmField
    var e: Any? = null
}
