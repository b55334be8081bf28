// Stand-in for an obfuscated multi-role library class: the datatransport event-row reader (kind 8), a CameraX surface processor node, and the upload client's uc-query object that `TwoSlotHolder.startUcQuery` takes.
package com.google.common.reflect

import android.database.Cursor
import encoding.Encoding
import store.EventStore
import store.StoredEvent
import transport.ExtractorInputSession
import transport.EventBuilder

open class w_2 : java.util.function.Function<Cursor, Any?> {
    private var eventStore: EventStore? = null
    private var loaded: java.util.ArrayList<StoredEvent>? = null
    private var context: ExtractorInputSession? = null

    constructor()

    /** Kind 8: the datatransport row reader that appends each `events` row to events. */
    constructor(
        kind: Int,
        store: EventStore?,
        events: java.util.ArrayList<StoredEvent>?,
        session: ExtractorInputSession?,
        unused: Boolean,
    ) {
        this.eventStore = store
        this.loaded = events
        this.context = session
    }

    /** Kind 8: rows of _id, transport_name, timestamp_ms, uptime_ms, payload_encoding, payload, code, inline. */
    override fun apply(cursor: Cursor): Any? {
        while (cursor.moveToNext()) {
            val id = cursor.getLong(0)
            val builder = EventBuilder()
            builder.transportName = cursor.getString(1)
            builder.eventMillis = cursor.getLong(2)
            builder.uptimeMillis = cursor.getLong(3)
            val name = cursor.getString(4)
            builder.encoding = if (name == null) EventStore.DEFAULT_ENCODING else Encoding(name)
            builder.payload = if (cursor.getInt(7) != 0) cursor.getBlob(5) else eventStore!!.readPayload(id)
            builder.code = if (cursor.isNull(6)) null else cursor.getInt(6)
            loaded!!.add(StoredEvent(id, context, builder.build()))
        }
        return null
    }

    /** As a surface processor node: its output map (SurfaceProcessorNode.Out), or null. */
    @JvmField
    var d: Any? = null

    /**
     * As a surface processor node: sends one output (spec to edge) for the input edge. The edge is
     * kept in the node's output map, which the release disconnects.
     */
    open fun i(input: app.dispatch.SurfaceEdgeHandle?, output: Map.Entry<*, *>?) {
        val out = (d ?: androidx.camera.core.processing.SurfaceProcessorNode.Out().also { d = it })
            as androidx.camera.core.processing.SurfaceProcessorNode.Out
        out[output!!.key as app.dispatch.OutputSpec] = output.value as app.dispatch.SurfaceEdgeHandle
    }
}
