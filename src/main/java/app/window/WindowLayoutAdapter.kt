/*
 * Keeps the given h_2 tracker together with a new a_2 created for each instance.
 */
package app.window

import androidx.window.java.core.a_2
import androidx.window.layout.f_2
import androidx.window.layout.h_2

class WindowLayoutAdapter(@JvmField val tracker: h_2) : f_2 {
    @JvmField
    val adapter = a_2()
}
