/*
 * Packs many small helpers into one class; the kind set by each constructor decides which methods
 * apply and how primary, secondary and counter are read. Its roles include an RTSP request
 * builder, sender and resender (kind 0 for the newer client, others for the legacy one), a
 * transport-stream seek finder (kind 6), a handler-thread task runner (kind 3), a
 * permission-result relay, an HTTP status line (kind 10), a log encoder (kind 8), a key-ordered
 * lookup cursor (kinds 5 and 11) and a string splitter (kind 9). For RTSP, sendRequest stores the
 * request in primary, resendRequest rebuilds it from there, and buildRequest takes its sequence
 * number from counter and then increments it.
 */
package app.media.rtsp

import android.app.Application
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.util.SparseArray
import androidx.media3.common.ParserException
import androidx.media3.exoplayer.rtsp.RtspMediaSource.RtspPlaybackException
import com.google.android.gms.internal.mlkit_vision_barcode.W6
import com.google.android.gms.internal.mlkit_vision_barcode.Z4_2
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.gms.internal.mlkit_vision_barcode.e0_2
import com.google.android.gms.internal.mlkit_vision_barcode.g0_2
import com.google.android.gms.internal.mlkit_vision_barcode.n6_2
import com.google.android.gms.internal.mlkit_vision_barcode.o6_2
import com.google.common.collect.Iterables
import app.pathconfig.PermissionsDelegate
import events.ExtractorInputSession
import events.LogEventBuilder
import extractor.ExtractorHost
import handler.MessageHandler
import handler.RunnableMessage
import holder.BufferHolder
import json.JsonEncoderConfig
import json.JsonValueWriter
import legacysource.MediaPeriodKey
import listener.PlayerListener
import lookup.LookupSource
import permission.Callback
import pool.Pools
import request.PermissionRequest
import result.PermissionCallback
import rtsplegacy.LegacyRtspClient
import rtsplegacy.LegacyRtspHeaders
import rtsplegacy.LegacyRtspMessageUtil
import rtsplegacy.LegacyRtspRequest
import seeking.ExtractorInputStream
import seeking.SeekPositionFinder
import seeking.SeekResult
import store.SizedStore
import stream.StreamOwner
import util.ByteArrays
import util.ParsableBytes
import util.StateChecks
import util.TimestampAdjuster
import java.io.Closeable
import java.io.IOException
import java.io.StringWriter
import java.io.UnsupportedEncodingException
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.Protocol

class RtspSessionTask : PlayerListener, MessageHandler, SeekPositionFinder, Callback {

    /**
     * Depending on role, counter is a request sequence number, dispatch index, thread priority,
     * PCR pid, request code, status code, splitter setting or lookup cursor.
     */
    var kind: Int = 0
    var primary: Any? = null
    var secondary: Any? = null
    var counter: Int = 0

    /**
     * Kind 2. prepareNext later dispatches with index plus one.
     */
    constructor(host: ExtractorHost, session: ExtractorInputSession, index: Int) {
        this.kind = 2
        this.primary = host
        this.secondary = session
        this.counter = index
    }

    /**
     * Only secondary is set. primary stays null and counter stays 0 until role methods assign
     * them.
     */
    constructor(closeable: Closeable, kind: Int) {
        this.kind = kind
        this.secondary = closeable
    }

    constructor(value: Any?, text: String?, counter: Int, kind: Int) {
        this.kind = kind
        this.counter = counter
        this.primary = value
        this.secondary = text
    }

    /**
     * Kind 8. The n6_2 in secondary is the object that encodeLogToBytes configures on each call.
     */
    constructor(event: LogEventBuilder, counter: Int) {
        this.kind = 8
        this.secondary = n6_2()
        this.primary = event
        W6.b()
        this.counter = counter
    }

    /**
     * The marker is never read. Kind 17 keeps all three fields at their defaults, and any other
     * kind becomes an empty kind-4 list holder.
     */
    constructor(kind: Int, marker: Byte) {
        this.kind = kind

        when (this.kind) {
            17 -> {}
            else -> {
                // Same state as the list constructor with an empty list
                this.kind = 4
                this.secondary = CopyOnWriteArrayList<Any?>()
                this.counter = 0
                this.primary = null
            }
        }
    }

    /**
     * Kind 14, with counter starting at 1 and a BufferHolder wrapping a 24-sized store.
     */
    constructor(owner: StreamOwner) {
        this.kind = 14
        val bufferHolder = BufferHolder()
        bufferHolder.buffer = SizedStore(24)
        this.secondary = bufferHolder
        this.primary = owner
        this.counter = 1
    }

    /**
     * Kind 3. The priority is kept in counter until start creates the thread.
     */
    constructor(threadPriority: Int) {
        this.kind = 3
        this.counter = threadPriority
    }

    /**
     * Kind 6. secondary is the packet buffer that findSeekPosition fills and flushBuffer empties.
     */
    constructor(pcrPid: Int, timestampAdjuster: TimestampAdjuster) { // Ts
        this.kind = 6
        this.counter = pcrPid
        this.primary = timestampAdjuster
        this.secondary = ParsableBytes()
    }

    constructor(list: CopyOnWriteArrayList<*>, windowIndex: Int, periodKey: MediaPeriodKey?) {
        this.kind = 4
        this.secondary = list
        this.counter = windowIndex
        this.primary = periodKey
    }

    constructor(permissionCallback: PermissionCallback, permissionRequest: PermissionRequest, requestCode: Int, unused: Boolean) { // Permission
        this.kind = 13
        this.primary = permissionCallback
        this.secondary = permissionRequest
        this.counter = requestCode
    }

    constructor(protocol: Protocol, code: Int, message: String) {
        this.kind = 10
        this.primary = protocol
        this.counter = code
        this.secondary = message
    }

    /**
     * Kind 7. secondary is a pool created with 150 and a helper that refers back to this object.
     */
    constructor(engine: com.bumptech.glide.load.engine.l_2) {
        this.kind = 7
        this.secondary = Pools.create(150, androidx.core.view.MultiRoleHelper(this, 12))
        this.primary = engine
    }

    /**
     * A counter of -1 tells valueFor that no index has been cached yet.
     */
    constructor(source: LookupSource) {
        this.kind = 5
        this.primary = SparseArray<Any?>()
        this.secondary = source
        this.counter = -1
    }

    constructor(source: com.google.android.exoplayer2.G_2) {
        this.kind = 11
        this.primary = SparseArray<Any?>()
        this.secondary = source
        this.counter = -1
    }

    /**
     * Kind 9, consumed by splitToList. ofSeparator builds this for a single character.
     */
    constructor(splitter: androidx.core.view.MultiRoleHelper) {
        this.kind = 9
        this.secondary = splitter
        this.primary = com.google.common.base.CharMatcher.none()
        this.counter = Int.MAX_VALUE
    }

    constructor(format: androidx.media3.common.o_2, counter: Int, message: String?) {
        this.kind = 12
        this.primary = format
        this.counter = counter
        this.secondary = message
    }

    // Walks the cached index to the last entry whose key is not above the given key
    fun valueFor(key: Int): Any? {
        when (this.kind) {
            5 -> {
                // The first lookup starts the walk at index 0.
                if (this.counter == -1) {
                    this.counter = 0
                }
                val values = this.primary as SparseArray<*>
                // With keys [0, 10, 20] and the cursor at 0, key 15 moves forward to index 1 and
                // stops because 15 < 20. A later key 5 then steps back to index 0.
                while (this.counter > 0 && key < values.keyAt(this.counter)) {
                    this.counter--
                }
                while (this.counter < values.size() - 1 && key >= values.keyAt(this.counter + 1)) {
                    this.counter++
                }
                // A key below every stored key still returns the value at index 0.
                return values.valueAt(this.counter)
            }
            else -> {
                if (this.counter == -1) {
                    this.counter = 0
                }
                val values = this.primary as SparseArray<*>
                while (this.counter > 0 && key < values.keyAt(this.counter)) {
                    this.counter--
                }
                while (this.counter < values.size() - 1 && key >= values.keyAt(this.counter + 1)) {
                    this.counter++
                }
                return values.valueAt(this.counter)
            }
        }
    }

    /**
     * Collects every string the iterator yields, in order, into a list callers cannot modify.
     */
    fun splitToList(sequence: CharSequence): List<String> {
        val splitter = this.secondary as androidx.core.view.MultiRoleHelper
        val iterator = com.google.common.base.y(splitter, this, sequence)
        val result = ArrayList<String>()
        while (iterator.hasNext()) {
            result.add(iterator.next() as String)
        }
        return Collections.unmodifiableList(result)
    }

    /**
     * Resends the request that sendRequest last stored in primary.
     */
    fun resendRequest() { // RtspClient
        if (this.kind == 0) {
            val suppliedHeaders = (this.primary as RtspRequest).headers
            val headers: MutableMap<String, String> = HashMap()
            val headerValues = suppliedHeaders.headerValues
            for (headerName in headerValues.keySet() as Set<String>) {
                // buildRequest supplies the user agent, session id and counter itself and adds
                // Authorization, so these four headers come from current state instead of the old
                // request.
                if (headerName == "CSeq" || headerName == "User-Agent" || headerName == "Session" || headerName == "Authorization") {
                    continue
                }
                // Only the last value of each name survives. For example, Accept with values a and
                // b is resent as b.
                headers[headerName] = Iterables.getLast(headerValues.get(headerName))
            }
            val request = this.primary as RtspRequest
            val client = this.secondary as RtspClient

            sendRequest(
                buildRequest(
                    request.method, client.sessionId,
                    headers, request.uri
                )
            )
        } else {
            // The legacy path first insists that a request has been stored.
            StateChecks.checkNotNull(this.primary as LegacyRtspRequest?)
            val suppliedHeaders = (this.primary as LegacyRtspRequest).headers
            val headers: MutableMap<String, String> = HashMap()
            val headerValues = suppliedHeaders.headerValues
            for (headerName in headerValues.keySet() as Set<String>) {
                if (headerName == "CSeq" || headerName == "User-Agent" || headerName == "Session" || headerName == "Authorization") {
                    continue
                }
                headers[headerName] = Iterables.getLast(headerValues.get(headerName))
            }
            val request = this.primary as LegacyRtspRequest
            val client = this.secondary as LegacyRtspClient
            sendLegacyRequest(
                buildLegacyRequest(
                    request.method, client.sessionId,
                    headers, request.uri
                )
            )
        }
    }

    /**
     * counter is post-incremented, so with counter 5 this request gets 5 and the next one gets 6.
     */
    fun buildRequest( // RtspClient
        method: Int,
        sessionId: String?,
        extraHeaders: Map<String, String>,
        requestUri: Uri
    ): RtspRequest {
        val client = this.secondary as RtspClient
        val requestBuilder = RtspRequestBuilder(
            client.userAgent,
            sessionId,
            this.counter++,
            0
        )
        if (client.authenticationInfo != null) {
            // When authentication is configured, userInfo must be non-null, and !! throws
            // otherwise.
            client.userInfo!!
            try {
                requestBuilder.add("Authorization", client.authenticationInfo.authorizationHeader(client.userInfo, requestUri, method))
            } catch (e: ParserException) {
                // A ParserException is reported to the client, and the request is still built and
                // returned without Authorization.
                RtspClient.reportError(client, RtspPlaybackException(e))
            }
        }
        // Extra headers are added after Authorization.
        for (entry in extraHeaders.entries) {
            requestBuilder.add(entry.key, entry.value)
        }
        return RtspRequest(requestUri, method, RtspHeaders(requestBuilder), "")
    }

    /**
     * Mirrors buildRequest for the legacy client, passing 1 instead of 0 as the builder's last
     * argument.
     */
    fun buildLegacyRequest( // RtspClient
        method: Int,
        sessionId: String?,
        extraHeaders: Map<String, String>,
        requestUri: Uri
    ): LegacyRtspRequest {
        val client = this.secondary as LegacyRtspClient
        val requestBuilder = RtspRequestBuilder(
            client.userAgent,
            sessionId,
            this.counter++,
            1
        )
        if (client.authenticationInfo != null) {
            StateChecks.checkNotNull(client.userInfo)
            try {
                requestBuilder.add(
                    "Authorization",
                    client.authenticationInfo.authorizationHeader(client.userInfo, requestUri, method)
                )
            } catch (e: com.google.android.exoplayer2.ParserException) {
                LegacyRtspClient.reportError(
                    client, com.google.android.exoplayer2.source.rtsp.RtspMediaSource.RtspPlaybackException(
                        e
                    )
                )
            }
        }
        for (entry in extraHeaders.entries) {
            requestBuilder.add(entry.key, entry.value)
        }
        return LegacyRtspRequest(requestUri, method, LegacyRtspHeaders(requestBuilder), "")
    }

    /**
     * Ignores all three lists and asks the delegate again with the request code held in counter,
     * then hands the value to the callback. resolveNeeded does the same.
     */
    override fun onPermissionsResult( // Permission
        deniedPermissions: ArrayList<String>,
        grantedPermissions: ArrayList<String>,
        needPermissions: ArrayList<String>
    ) {
        val components = (this.secondary as PermissionRequest).components
        // The application must be non-null, or !! throws.
        val context = (components.application as Application?)!!
        val result = (components.permissionsDelegate as PermissionsDelegate).checkPermissionResult(
            context,
            this.counter
        ).value
        (this.primary as PermissionCallback).onResult(result)
    }

    override fun resolveNeeded(needPermissions: List<String>) { // Permission
        val components = (this.secondary as PermissionRequest).components
        val context = (components.application as Application?)!!
        val result = (components.permissionsDelegate as PermissionsDelegate).checkPermissionResult(
            context,
            this.counter
        ).value
        (this.primary as PermissionCallback).onResult(result)
    }

    fun sendRequest(request: RtspRequest) { // RtspClient
        // CSeq must be present and numeric: "7" gives 7, a missing header throws from !!, and
        // non-digits throw NumberFormatException.
        val sequenceNumber = request.headers.value("CSeq")!!.toInt()
        val client = this.secondary as RtspClient
        // A sequence number that is already pending fails checkState, which throws
        // IllegalStateException.
        com.google.common.base.Preconditions.checkState(client.pendingRequests.get(sequenceNumber) == null)
        // The request is registered as pending before its lines are sent.
        client.pendingRequests.append(sequenceNumber, request)
        val rtspRequestLines = RtspMessageUtil.serializeRequest(request)
        client.messageChannel.send(rtspRequestLines)
        // Stored so that resendRequest can rebuild it.
        this.primary = request
    }

    fun sendLegacyRequest(request: LegacyRtspRequest) { // RtspClient
        val sequenceNumber = request.headers.value("CSeq")!!.toInt()
        val client = this.secondary as LegacyRtspClient
        StateChecks.checkState(client.pendingRequests.get(sequenceNumber) == null)
        client.pendingRequests.append(sequenceNumber, request)
        val rtspRequestLines = LegacyRtspMessageUtil.serializeRequest(request)
        client.messageChannel.send(rtspRequestLines)
        this.primary = request
    }

    // SeekPositionFinder

    override fun findSeekPosition(input: ExtractorInputStream, targetPositionUs: Long): SeekResult { // Ts
        // Scans peeked packets for timestamps passed through the adjuster. It returns the packet
        // whose timestamp falls within 100000 µs below the target, or the last earlier packet, or
        // a result describing the whole window.
        val initialInputPosition = input.position
        // 112800 bytes is 600 packets of 188 bytes, reduced to what remains of the input.
        val searchLimitBytes =
            Math.min(112800L, input.length - initialInputPosition).toInt()
        val packetBuffer = (this.secondary as ParsableBytes)
        packetBuffer.reset(searchLimitBytes)
        input.peekFully(packetBuffer.data, 0, searchLimitBytes, false)

        val limit = packetBuffer.limit
        var startOfLastPacketPosition = -1L
        var endOfLastPacketPosition: Long = -1
        var largestSeekTimestampBeforeSeekPositionUs: Long = TIME_UNSET

        // 188-byte transport packets, each starting with the sync byte 0x47
        while (packetBuffer.bytesLeft() >= 188) {
            val data = packetBuffer.data
            var startOfPacket = packetBuffer.position
            // Skips to the next sync byte, and the search never passes limit.
            while (startOfPacket < limit && data[startOfPacket].toInt() != 71) {
                startOfPacket++
            }
            val endOfPacket = startOfPacket + 188
            // A packet cut off by the end of the window ends the scan.
            if (endOfPacket > limit) {
                break
            }
            // counter holds the pcrPid given at construction. TIME_UNSET means this packet gave no
            // timestamp.
            val timestampPositionUs =
                a5_2.a(packetBuffer, startOfPacket, counter)
            if (timestampPositionUs != TIME_UNSET) {
                val timestampTimeUs = (this.primary as TimestampAdjuster).adjust(timestampPositionUs)
                if (timestampTimeUs > targetPositionUs) {
                    if (largestSeekTimestampBeforeSeekPositionUs == TIME_UNSET) {
                        // The very first timestamp is already past the target, so the result
                        // carries that timestamp and the unchanged input position.
                        return SeekResult(-1, timestampTimeUs, initialInputPosition)
                    } else {
                        // Points back to the start of the last packet whose timestamp was at or
                        // below the target.
                        return SeekResult(
                            0, TIME_UNSET,
                            initialInputPosition + startOfLastPacketPosition
                        )
                    }
                } else if (timestampTimeUs + 100000 > targetPositionUs) {
                    // With target 5,000,000 and timestamp 4,950,000, the sum 5,050,000 exceeds the
                    // target, so this packet's start is returned. A timestamp of 4,000,000 would
                    // instead be recorded and the scan would continue.
                    return SeekResult(
                        0, TIME_UNSET,
                        initialInputPosition + startOfPacket
                    )
                }
                largestSeekTimestampBeforeSeekPositionUs = timestampTimeUs
                startOfLastPacketPosition = startOfPacket.toLong()
            }
            // The next sync search starts right after this packet. End offsets are relative to
            // initialInputPosition.
            packetBuffer.setPosition(endOfPacket)
            endOfLastPacketPosition = endOfPacket.toLong()
        }

        // If any timestamp was seen, it returns the largest one and the offset after the last full
        // packet; otherwise it returns NOT_FOUND.
        return if (largestSeekTimestampBeforeSeekPositionUs != TIME_UNSET)
            SeekResult(-2,
            largestSeekTimestampBeforeSeekPositionUs, initialInputPosition + endOfLastPacketPosition)
        else SeekResult.NOT_FOUND
    }

    /**
     * Does nothing if start was never called or release already ran.
     */
    override fun release() { // Sqflite
        val thread: HandlerThread? = this.primary as HandlerThread?
        if (thread != null) {

            // quit, unlike quitSafely, drops tasks that are still queued.
            thread.quit()

            this.primary = null
            this.secondary = null
        }
    }

    /**
     * Works only between start and release, because secondary holds the Handler only then.
     */
    override fun postTask(message: RunnableMessage) { // Sqflite
        (this.secondary as Handler).post(message.runnable)

    }

    override fun start() { // Sqflite
        // The looper exists only once the thread has started, so the Handler is created after
        // start.
        this.primary = HandlerThread("Sqflite", this.counter)
        (this.primary as HandlerThread).start()
        this.secondary = Handler((this.primary as HandlerThread).looper)

    }

    /**
     * Points the packet buffer at the shared empty array, with a limit of its size, and drops the
     * previously peeked bytes.
     */
    override fun flushBuffer() {
        val packetBufferData = ByteArrays.EMPTY
        (this.secondary as ParsableBytes).reset(
                packetBufferData,
                packetBufferData.size)

    }

    /**
     * Dispatches the stored session with counter plus one and false, and always returns null.
     */
    override fun prepareNext(): Any? {
        (this.primary as ExtractorHost).dispatcher.dispatch(
                (this.secondary as ExtractorInputSession),
                counter + 1,
                false)
        return null
    }

    /**
     * For kind 10, HTTP_1_1 with 404 and "Not Found" prints "HTTP/1.1 404 Not Found". Any protocol
     * other than HTTP_1_0 prints as HTTP/1.1.
     */
    override fun toString(): String {
        if (this.kind == 10) {

            val messageBuilder = StringBuilder()
            if (this.primary as Protocol == Protocol.HTTP_1_0) {
                messageBuilder.append("HTTP/1.0")
            } else {
                messageBuilder.append("HTTP/1.1")
            }
            return messageBuilder.append(' ').append(this.counter).append(' ').append(this.secondary as String).toString()
        } else return super.toString()
    }

    /**
     * A logLevel of 0 produces UTF-8 JSON text, and any other level goes through the g0_2 encoder.
     */
    fun encodeLogToBytes(logLevel: Int): ByteArray {
        (this.secondary as n6_2).h = 1 == (logLevel xor 1)
        val logger = this.secondary as n6_2
        logger.f = false
        val messenger = o6_2(logger)
        val event = this.primary as LogEventBuilder
        // The event's payload is replaced on every call.
        event.payload = messenger
        try {
            W6.b()
            val encoder = W6.c

            if (logLevel != 0) {
                val message = Z4_2(event)

                val builder = g0_2()
                builder.a = HashMap<Any?, Any?>()
                builder.b = HashMap<Any?, Any?>()
                builder.c = e0_2.c

                encoder.a(builder)

                // The maps filled into builder are copied into new HashMaps for the config that
                // does the encoding.
                val objectEncoders = HashMap<Any?, Any?>(builder.a as HashMap<*, *>)
                val valueEncoders = HashMap<Any?, Any?>(builder.b as HashMap<*, *>)
                val fallbackEncoder = builder.c as e0_2
                val newConfig = g0_2()
                newConfig.a = objectEncoders
                newConfig.b = valueEncoders
                newConfig.c = fallbackEncoder

                return newConfig.b(message)
            }

            val message = Z4_2(event)
            val config = JsonEncoderConfig()
            encoder.a(config)
            // Null values are left out of the JSON.
            config.ignoreNullValues = true
            val writer = StringWriter()

            try {
                val jsonWriter = JsonValueWriter(
                    writer,
                    config.objectEncoders,
                    config.valueEncoders,
                    config.fallbackEncoder,
                    config.ignoreNullValues
                )
                jsonWriter.write(message)
                jsonWriter.finish()
                jsonWriter.jsonWriter.flush()
            } catch (e: IOException) {
            }

            // Reached after an IOException too, returning whatever text had been written.
            return writer.toString()
                    .toByteArray(charset("utf-8"))
        } catch (e: UnsupportedEncodingException) {
            // Rethrown as UnsupportedOperationException with the cause kept.
            throw UnsupportedOperationException("Failed to covert logging to UTF-8 byte array", e)
        }

    }

    companion object {
        /**
         * Marks "no timestamp", one above Long.MIN_VALUE.
         */
        private const val TIME_UNSET = -9223372036854775807L

        @JvmStatic
        fun ofSeparator(separator: Char): RtspSessionTask {
            val matcher = com.google.common.base.CharMatcher.`is`(separator)
            return RtspSessionTask(androidx.core.view.MultiRoleHelper(matcher, 18))
        }
    }


}
