/*
 * Implements storage, extractor, segment-index and failure callbacks on one object holding a kind,
 * a long value and a delegate; each constructor fixes what the delegate is and what value means.
 * Under kind 10, instances chain through delegate into a growable bit set of 64 bits per link.
 * Positions of 64 or more recurse into the next link with 64 subtracted, and shifts carry bits
 * across links. Under other kinds, value serves as a line budget, a start offset subtracted from
 * stream positions, a time offset for segment lookups, a retry start time, a failure deadline or a
 * stored timestamp.
 */
package app.media.rtsp

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.os.SystemClock

import app.dash.SegmentIndex
import app.exo.ExoChecks
import app.exo.ExoUtil
import app.exodash.ExoSegmentIndex
import app.exoextractor.BufferedExtractorInput
import app.exoextractor.ExoChunkTable
import app.exoextractor.ExtractorSink
import app.exoextractor.ExtractorSource
import app.exoextractor.SeekMapping
import app.exoextractor.TrackSink
import app.exomanifest.ExoSegmentRange
import app.extractor.ChunkTable
import app.cue.CuePointList
import app.manifest.SegmentRange
import app.media.MediaUtil
import app.priority.PriorityCodes
import app.seeking.ShiftedSeekMap
import app.storage.DatabaseFunction
import app.storage.EventStore
import app.tasks.FailureListener
import app.transport.TransportTarget

import com.google.android.datatransport.Priority

import java.io.EOFException
import java.util.concurrent.atomic.AtomicLong

/** Pairs a [delegate] with a long [value]; [kind] selects the delegate's role (kind 10: a chain of 64-bit sets). */
class ContextAdapter : DatabaseFunction, ExtractorSource, ExtractorSink, FailureListener, ExoSegmentIndex, SegmentIndex {

    /**
     * Fixed at construction. It selects the branch in timeUs, durationUs, segmentNum,
     * segmentCount, availableSegmentCount and toString.
     */
    @JvmField val kind: Int
    /**
     * Meaning depends on use: the bits of one link for kind 10, the remaining line budget for the
     * BufferedSource form, the start offset for the extractor-input form, the first-retry time (-1
     * until set) for the camera form, the deadline in recordFailure, the offset in the
     * segment-index methods, and next_request_ms in apply.
     */
    @JvmField var value: Long = 0L
    /**
     * Null ends a kind-10 chain and means no pending failure in recordFailure. Otherwise each
     * delegating method casts it to the type that method expects.
     */
    @JvmField var delegate: Any? = null

    constructor(value: Long, delegate: Any?, kind: Int) {
        this.kind = kind
        this.value = value
        this.delegate = delegate
    }

    /**
     * Sets the same fields as the constructor above; only the order of the first two parameters
     * differs.
     */
    constructor(delegate: Any?, value: Long, kind: Int) {
        this.kind = kind
        this.delegate = delegate
        this.value = value
    }

    /**
     * Kind 7 reads from an okio source with a 262,144 allowance that readHeaders spends line by
     * line.
     */
    constructor(source: okio.BufferedSource) {
        kind = 7
        delegate = source
        value = 262144L
    }

    /**
     * Kind 3 reports positions relative to startPosition. The constructor requires the input's
     * streamPosition to be at least startPosition, checked through ExoChecks.checkArgument.
     */
    constructor(input: BufferedExtractorInput, startPosition: Long) {
        kind = 3
        delegate = input
        ExoChecks.checkArgument(input.streamPosition >= startPosition)
        value = startPosition
    }

    /**
     * Any kind gets value 0 and a null delegate. ensureNext builds its chain links through this
     * constructor with kind 10.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            10 -> value = 0L
        }
    }

    /**
     * Kind 5 keeps a camera object and starts value at -1, which retryDelayMs reads as no start
     * time recorded yet.
     */
    constructor(camera: androidx.camera.camera2.internal.x_2) {
        kind = 5
        delegate = camera
        value = -1L
    }

    fun clear(position: Int) {
        // A position past this link is cleared in the next link with 64 subtracted. When no next
        // link exists, the call does nothing, since get reads missing links as zero.
        if (position >= 64) {
            val next = delegate as ContextAdapter?
            if (next != null) {
                next.clear(position - 64)
            }
            return
        }
        val mask = 1L shl position
        value = value and mask.inv()
    }

    /**
     * Counts set bits strictly below end across the chain. Example: a link holding 0b1011 with end
     * 2 masks with 0b11 and returns 2. With end 70 and a next link, it adds the whole first link's
     * count to the count below 6 in the next link. The end >= 64 branches avoid 1 shl 64, which
     * Kotlin reduces to 1 shl 0.
     */
    fun countOnesBefore(end: Int): Int {
        val next = delegate as ContextAdapter?
        if (next == null) {
            return if (end >= 64) {
                java.lang.Long.bitCount(value)
            } else {
                java.lang.Long.bitCount(value and ((1L shl end) - 1))
            }
        }
        if (end < 64) {
            return java.lang.Long.bitCount(value and ((1L shl end) - 1))
        }
        return (next.countOnesBefore(end - 64)) + java.lang.Long.bitCount(value)
    }

    /**
     * Appends an empty kind-10 link when this link has no successor, so the recursive calls can
     * cast delegate without a null check.
     */
    fun ensureNext() {
        if (delegate as ContextAdapter? == null) {
            delegate = ContextAdapter(10)
        }
    }

    fun get(position: Int): Boolean {
        if (position >= 64) {
            // Reading beyond the chain appends a zero link and returns false, so get can lengthen
            // the chain.
            ensureNext()
            return (delegate as ContextAdapter).get(position - 64)
        }
        val mask = 1L shl position
        return (value and mask) != 0L
    }

    /** Retry delay in ms, growing with the time since the first retry. */
    fun retryDelayMs(): Int =
        when {
            // While the camera's c() returns false, the delay is always 700 ms and the start time
            // stays unrecorded.
            !(delegate as androidx.camera.camera2.internal.x_2).c() -> 700
            else -> {
                val now = SystemClock.uptimeMillis()
                // The first call after c() turns true records now as the start, and later calls
                // measure from it. Example: 150,000 ms after the start is past 120,000 but within
                // 300,000, so the delay is 2,000 ms.
                if (value == -1L) value = now
                val running = now - value
                when {
                    running <= 120000L -> 1000
                    running <= 300000L -> 2000
                    else -> 4000
                }
            }
        }

    /**
     * Inserts one bit and moves every bit at or above position up by one across the whole chain.
     */
    fun insert(position: Int, bit: Boolean) {
        if (position >= 64) {
            ensureNext()
            (delegate as ContextAdapter).insert(position - 64, bit)
        } else {
            val bits = value
            // Bit 63 is shifted out of this link, so it is saved as carry and inserted at position
            // 0 of the next link.
            val carry = (bits and Long.MIN_VALUE) != 0L
            val mask = (1L shl position) - 1L
            // Example: value 0b101 with insert(1, true) keeps the low part 0b1 and shifts the
            // upper part 0b100 to 0b1000, giving 0b1001. Setting bit 1 then yields 0b1011.
            value = (bits and mask.inv()) shl 1 or (bits and mask)
            if (bit) set(position) else clear(position)
            // Even without a carry, an existing next link must take a zero at position 0, because
            // all its bits move up one place. With no next link and no carry, the chain keeps its
            // length.
            if (carry || delegate as ContextAdapter? != null) {
                ensureNext()
                (delegate as ContextAdapter).insert(0, carry)
            }
        }
    }

    /**
     * Reads lines until an empty one, spending value as a budget. readUtf8LineStrict(value) throws
     * EOFException when no line end appears within that budget or the source runs out first.
     */
    @Throws(EOFException::class)
    fun readHeaders(): okhttp3.o_2 {
        val headers = CuePointList(6)
        while (true) {
            val line = (delegate as okio.BufferedSource).readUtf8LineStrict(value)
            value -= line.length
            // This check must come first: it ends the block, and it also keeps line[0] below from
            // indexing an empty string.
            if (line.length == 0) return headers.buildHeaders()
            // The search starts at index 1, so a leading colon is never taken as the separator.
            // Examples: "a:b" gives name "a" and value "b"; ":x" gives an empty name and value
            // "x"; "plain" gives an empty name and the whole line as the value.
            val pos = line.indexOf(':', 1)
            when {
                pos != -1 ->
                    headers.addHeader(line.substring(0, pos), line.substring(pos + 1))
                line[0] == ':' ->
                    headers.addHeader("", line.substring(1))
                else -> headers.addHeader("", line)
            }
        }
    }

    /**
     * Returns the removed bit and moves the higher bits down by one. Bit 0 of the next link moves
     * into bit 63. Because bit position is already clear, rotating right never wraps a set bit
     * into bit 63. For example, 0b1011 with remove(1) returns true and leaves 0b101.
     */
    fun remove(position: Int): Boolean =
        when {
            // Positions past this link are removed from the next link, growing the chain if
            // needed. This link's bits stay untouched.
            position >= 64 -> {
                ensureNext()
                (delegate as ContextAdapter).remove(position - 64)
            }
            else -> {
                val mask = 1L shl position
                val cur = value
                val removed = (cur and mask) != 0L
                val cleared = cur and mask.inv()
                value = cleared
                val lowMask = mask - 1L
                value = cleared and lowMask or java.lang.Long.rotateRight(lowMask.inv() and cleared, 1)
                // Order matters here: the next link's bit 0 must be read before remove(0) shifts
                // it away. The recursion then carries the same one-place shift down the rest of
                // the chain, and links that become all zero stay attached.
                val next = delegate as ContextAdapter?
                if (next != null) {
                    if (next.get(0)) set(Long.SIZE_BITS - 1)
                    (delegate as ContextAdapter).remove(0)
                }
                removed
            }
        }

    /**
     * Zeroes every link but keeps the chain's length.
     */
    fun reset() {
        value = 0L
        (delegate as ContextAdapter?)?.reset()
    }

    /**
     * Sets one bit, appending zero links as needed to reach positions beyond the chain.
     */
    fun set(position: Int) {
        if (position >= 64) {
            ensureNext()
            (delegate as ContextAdapter).set(position - 64)
        } else {
            val mask = 1L shl position
            value = value or mask
        }
    }

    /** Collects failures and throws them together once 100 ms have passed since the first one. */
    fun recordFailure(failure: Exception) {
        // The first failure opens a 100 ms window measured on elapsedRealtime. Calls before the
        // deadline return normally. The first call at or after it throws the stored failure,
        // adding the current failure as suppressed if it is a different object. It also clears the
        // slot, so the next failure opens a new window.
        val now = SystemClock.elapsedRealtime()
        if (delegate as Exception? == null) {
            delegate = failure
            value = 100L + now
        }
        if (now >= value) {
            val first = delegate as Exception
            if (first !== failure) first.addSuppressed(failure)
            val pending = delegate as Exception
            delegate = null
            throw pending
        }
    }

    /**
     * Shifts table times back by value. Example: timesUs [0, 2,000,000] with value 500,000 gives
     * timeUs(1) = 1,500,000. segmentNum(1,600,000) adds the offset back to reach 2,100,000 and
     * floors to index 1.
     */
    override fun timeUs(segmentNum: Long): Long = when (kind) {
        8 -> (delegate as ExoChunkTable).timesUs[segmentNum.toInt()] - value
        else -> (delegate as ChunkTable).timesUs[segmentNum.toInt()] - value
    }

    /**
     * Upserts the transport_contexts row for the delegate's backend name and priority, setting
     * next_request_ms to value. It tries an update first. If no row is changed, it inserts a new
     * row with next_request_ms plus both key columns. Always returns null.
     */
    override fun apply(input: Any?): Any? {
        val db = input as SQLiteDatabase
        @Suppress("UNUSED_VARIABLE")
        val encoding = EventStore.encoding
        val values = ContentValues()
        values.put("next_request_ms", value)

        val target = delegate as TransportTarget
        val priority: Priority = target.priority
        // The where clause matches on the decimal string of the priority code, while the insert
        // below stores the code itself.
        val priorityCode = PriorityCodes.toValue(priority).toString()
        val backendName = target.backendName

        val whereClause = "backend_name = ? and priority = ?"
        val whereArgs = arrayOfNulls<String>(2)
        whereArgs[0] = backendName
        whereArgs[1] = priorityCode
        // update returns the number of rows changed, so a result under 1 means no row matched this
        // backend and priority.
        if (db.update(
                "transport_contexts",
                values,
                whereClause,
                whereArgs
            ) < 1
        ) {
            values.put("backend_name", backendName)
            values.put("priority", PriorityCodes.toValue(priority))
            db.insert("transport_contexts", null, values)
        }
        return null
    }

    /**
     * The offset parameter comes first here but second in peekFully, and this variant always
     * passes false for allowEndOfInput.
     */
    override fun peek(offset: Int, length: Int, buffer: ByteArray) {
        (delegate as BufferedExtractorInput).peekFully(buffer, offset, length, false)
    }

    override fun readFully(buffer: ByteArray, offset: Int, length: Int, allowEndOfInput: Boolean): Boolean =
        (delegate as BufferedExtractorInput).readFully(buffer, offset, length, allowEndOfInput)

    override fun durationUs(segmentNum: Long, periodDurationUs: Long): Long =
        when (kind) {
            8 -> (delegate as ExoChunkTable).durationsUs[segmentNum.toInt()]
            else -> (delegate as ChunkTable).durationsUs[segmentNum.toInt()]
        }

    /**
     * Segments are numbered from 0, and availableSegmentCount returns the full chunk count, so
     * every segment counts as available.
     */
    override fun firstAvailableSegmentNum(periodDurationUs: Long, nowUnixTimeUs: Long): Long = 0L

    override fun nextSegmentAvailableTimeUs(periodDurationUs: Long, nowUnixTimeUs: Long): Long = -9223372036854775807L

    /**
     * exoSegmentRange and segmentRange ignore kind and cast delegate to ExoChunkTable and
     * ChunkTable respectively. Each range holds a null first argument and the chunk's offset and
     * size at index segmentNum.
     */
    override fun exoSegmentRange(segmentNum: Long): ExoSegmentRange {
        val index = segmentNum.toInt()
        val table = delegate as ExoChunkTable
        return ExoSegmentRange(null, table.offsets[index], table.sizes[index].toLong())
    }

    override fun peekFully(buffer: ByteArray, offset: Int, length: Int, allowEndOfInput: Boolean): Boolean {
        return (delegate as BufferedExtractorInput).peekFully(buffer, offset, length, allowEndOfInput)
    }

    /**
     * Positions are reported relative to the start offset kept in value. Example: peek position
     * 1,000 with start 400 reports 600.
     */
    override fun peekPosition(): Long =
        (delegate as BufferedExtractorInput).peekPosition() - value

    override fun advancePeekPosition(length: Int) {
        (delegate as BufferedExtractorInput).advancePeekPosition(length, false)
    }

    /**
     * Adds value before the floor search, so lookups run in the table's own time base; timeUs
     * shows a worked example.
     */
    override fun segmentNum(timeUs: Long, periodDurationUs: Long): Long = when (kind) {
        8 -> ExoUtil.searchFloor((delegate as ExoChunkTable).timesUs, timeUs + value, true).toLong()
        else -> MediaUtil.searchFloor((delegate as ChunkTable).timesUs, timeUs + value, true).toLong()
    }

    override fun endTracks() {
        (delegate as ExtractorSink).endTracks()
    }

    /**
     * Subtracts the same start offset as position and peekPosition.
     */
    override fun length(): Long = (delegate as BufferedExtractorInput).streamLength - value

    override fun resetPeekPosition() {
        (delegate as BufferedExtractorInput).peekBufferPosition = 0
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        return (delegate as BufferedExtractorInput).read(buffer, offset, length)
    }

    override fun readFully(buffer: ByteArray, offset: Int, length: Int) {
        (delegate as BufferedExtractorInput).readFully(buffer, offset, length, false)
    }

    override fun skipFully(length: Int) {
        (delegate as BufferedExtractorInput).skipFully(length)
    }

    override fun isExplicit(): Boolean = true

    /**
     * For kind 10, prints the rest of the chain first, then "xx", then this link's bits in binary
     * without leading zeros, so higher links appear on the left. Example: link 0b101 followed by a
     * link holding 1 prints "1xx101".
     */
    override fun toString(): String {
        return when (kind) {
            10 -> when (delegate as ContextAdapter?) {
                null -> java.lang.Long.toBinaryString(value)
                else -> "${delegate as ContextAdapter}xx${java.lang.Long.toBinaryString(value)}"
            }
            else -> super.toString()
        }
    }

    override fun track(id: Int, type: Int): TrackSink {
        return (delegate as ExtractorSink).track(id, type)
    }

    override fun firstSegmentNum(): Long = 0L

    /**
     * Kind 8 reads chunkCount from ExoChunkTable and other kinds from ChunkTable.
     * availableSegmentCount returns the same count.
     */
    override fun segmentCount(periodDurationUs: Long): Long = when (kind) {
        8 -> (delegate as ExoChunkTable).chunkCount.toLong()
        else -> (delegate as ChunkTable).chunkCount.toLong()
    }

    override fun availableSegmentCount(periodDurationUs: Long, nowUnixTimeUs: Long): Long = when (kind) {
        8 -> (delegate as ExoChunkTable).chunkCount.toLong()
        else -> (delegate as ChunkTable).chunkCount.toLong()
    }

    /**
     * Stream position minus the start offset; for example, 1,000 with start 400 gives 600.
     */
    override fun position(): Long = (delegate as BufferedExtractorInput).streamPosition - value

    override fun segmentRange(segmentNum: Long): SegmentRange {
        val index = segmentNum.toInt()
        val table = delegate as ChunkTable
        return SegmentRange(null, table.offsets[index], table.sizes[index].toLong())
    }

    /**
     * Writes value into the delegate's secondary slot, which must hold an AtomicLong. The failure
     * itself is not inspected.
     */
    override fun onFailure(failure: Exception) {
        ((delegate as com.google.android.exoplayer2.TwoSlotHolder).secondary as AtomicLong).set(value)
    }

    /**
     * Wraps the incoming seek map together with this adapter in ShiftedSeekMap before forwarding
     * it to the delegate sink.
     */
    override fun seekMap(seekMap: SeekMapping) {
        (delegate as ExtractorSink).seekMap(ShiftedSeekMap(this, seekMap))
    }
}
