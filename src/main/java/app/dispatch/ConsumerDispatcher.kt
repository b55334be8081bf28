/*
 * Runs one of three cleanup actions chosen by kind and ignores the accepted value. Kind 0 closes a
 * ProcessorSurfaceOutput and detaches it from a DefaultSurfaceProcessor, kind 1 acts on an
 * Activity, and any other kind releases a Surface and then its SurfaceTexture.
 */
package app.dispatch

import android.app.Activity
import android.graphics.SurfaceTexture
import android.view.Surface

import androidx.core.util.Consumer
import androidx.window.layout.adapter.sidecar.e

/**
 * Consumer that performs one of several actions on [first] and [second]; [kind] selects the action.
 */
class ConsumerDispatcher(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Consumer<Any?> {

    override fun accept(t: Any?) {
        when (kind) {
            0 -> {
                val mgr = first as DefaultSurfaceProcessor
                val surface = second as ProcessorSurfaceOutput
                surface.close()
                // remove yields null for a surface no longer tracked, so the renderer calls run
                // only for the first removal.
                mgr.outputSurfaces.remove(surface)?.let { target ->
                    mgr.renderer.mosaic(true)
                    mgr.renderer.rectangle()
                    mgr.renderer.removeOutputSurface(target, true)
                }
            }
            1 -> {
                val layout = first as e
                val activity = second as Activity
                layout.e?.p(activity, layout.a(activity))
            }
            else -> {
                (first as Surface).release()
                (second as SurfaceTexture).release()
            }
        }
    }
}
