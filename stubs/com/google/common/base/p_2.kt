// Stand-in for Guava's Function.
package com.google.common.base

interface p_2 {
    fun apply(input: Any?): Any?
}
