/*
 * Lets one object serve several unrelated roles, chosen by kind at construction: an RTSP sample
 * stream (kind 0 uses RtspPeriod, other kinds the legacy period), a variable-length integer reader
 * over an 8-byte buffer, a bitmap compressor, a click handler, a brand-list printer and a route
 * cursor. The source field holds the collaborator for the role, and position holds its track
 * index, quality, size, major brand, consumed byte count or cursor. Most methods cast source to
 * the type their role stores, so each method fits only objects built by the matching constructor.
 * The stream methods look up the track holder at position in the period's trackHolders and hand
 * the work to its sample queue.
 */
package app.media.rtsp

import accessibility.ViewCommand
import android.graphics.Bitmap
import android.view.View
import androidx.media3.exoplayer.source.SampleStream
import buffers.BufferQueue
import checks.Requirements
import com.bumptech.glide.load.engine.x_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.common.primitives.ImmutableIntArray
import config.SizeConfig
import decoder.InputBuffer
import legacydecoder.LegacyInputBuffer
import legacysource.LegacySampleStream
import media.FormatState
import media.MediaInput
import media.MediaStream
import mediadata.MediaText
import mediadata.ParsableData
import options.TranscodeOptions
import resource.ByteArrayResource
import rtsplegacy.LegacyRtspPeriod
import rtsplegacy.LegacyRtspTrackHolder
import seeking.ExtractorInputStream
import store.StoreEntry
import transcode.Transcoder
import util.ParsableBytes
import java.io.ByteArrayOutputStream
import java.util.ArrayList

class MediaStreamAdapter : SampleStream, Transcoder, MediaStream, ViewCommand, LegacySampleStream {

    /**
     * Selects the role. The shown code tests 0 and 6 in methods and 3 and 5 in the kind-only
     * constructor, and any other value takes the default branch.
     */
    val kind: Int
    /**
     * Holds one of these by role: a period, a StoreEntry, a CompressFormat, a ParsableData or
     * ParsableBytes buffer, a BufferQueue, an ImmutableIntArray or a route list.
     */
    val source: Any?
    var position: Int = 0

    constructor(position: Int, kind: Int, source: Any?) {
        this.kind = kind
        this.source = source
        this.position = position
    }

    /**
     * Kind 1. A null entry is rejected by requireNonNull before anything is stored.
     */
    constructor(entry: StoreEntry, position: Int) {
        this.kind = 1
        Requirements.requireNonNull(entry)
        this.source = entry
        this.position = position
    }

    /**
     * Kind 3 gives compressBitmap JPEG at quality 100. Kind 5 gives readVarInt its ParsableData,
     * and any other kind gives readVarIntFrom a ParsableBytes. Eight bytes fit the longest value:
     * one marker byte plus up to seven more.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            3 -> {
                this.source = Bitmap.CompressFormat.JPEG
                this.position = 100
            }
            5 -> this.source = ParsableData(8)
            else -> this.source = ParsableBytes(8)
        }
    }

    /**
     * Kind 8 starts the cursor at position 0 for hasRemaining.
     */
    constructor(routes: ArrayList<*>) {
        this.kind = 8
        this.source = routes
    }

    /**
     * Rethrows the period's stored playbackException, or returns normally if there is none. Any
     * kind other than 0 is read as a legacy period.
     */
    override fun maybeThrowError() {
        when (kind) {
            0 -> {
                val period = (source as RtspPeriod)
                val readingException = period.playbackException
                if (readingException != null) {
                    throw readingException
                }
            }
            else -> {
                val period = (source as LegacyRtspPeriod)
                val readingException = period.playbackException
                if (readingException != null) {
                    throw readingException
                }
            }
        }
    }

    /**
     * Ready only when the period is not suspended and the track's queue reports ready for its
     * finished flag. A suspended period always gives false.
     */
    override fun isReady(): Boolean {
        when (kind) {
            0 -> {
                val period = (source as RtspPeriod)
                if (!period.suspended) {
                    val holder = period.trackHolders.get(position) as RtspTrackHolder
                    if (holder.sampleQueue.isReady(holder.finished)) return true
                }
                return false
            }
            else -> {
                val period = (source as LegacyRtspPeriod)
                if (!period.suspended) {
                    val holder = period.trackHolders.get(position) as LegacyRtspTrackHolder
                    if (holder.sampleQueue.isReady(holder.finished)) return true
                }
                return false
            }
        }
    }

    /**
     * Does not check kind. While the period is suspended it returns -3 and leaves formatHolder and
     * buffer untouched; otherwise it returns the queue's read result.
     */
    override fun readData(formatHolder: com.google.android.exoplayer2.TwoSlotHolder, buffer: LegacyInputBuffer, readFlags: Int): Int {
        val period = (source as LegacyRtspPeriod)
        if (period.suspended) {
            return -3
        }
        val holder = period.trackHolders.get(position) as LegacyRtspTrackHolder
        return holder.sampleQueue.read(formatHolder, buffer, readFlags, holder.finished)
    }

    /**
     * Returns the number of samples skipped, which may be 0, or -3 with nothing skipped while
     * suspended.
     */
    override fun skipData(positionUs: Long): Int {
        when (kind) {
            0 -> {
                val period = (source as RtspPeriod)
                if (!period.suspended) {
                    val holder = period.trackHolders.get(position) as RtspTrackHolder
                    val queue = holder.sampleQueue
                    // Samples are skipped only up to the count the queue reports for positionUs.
                    val skipCount = queue.getSkipCount(positionUs, holder.finished)
                    queue.skip(skipCount)
                    return skipCount
                }
                return -3
            }
            else -> {
                val period = (source as LegacyRtspPeriod)
                if (!period.suspended) {
                    val holder = period.trackHolders.get(position) as LegacyRtspTrackHolder
                    val queue = holder.sampleQueue
                    val skipCount = queue.getSkipCount(positionUs, holder.finished)
                    queue.skip(skipCount)
                    return skipCount
                }
                return -3
            }
        }
    }

    /**
     * Mirrors the legacy readData above for an RtspPeriod.
     */
    override fun readData(formatHolder: FormatState, buffer: InputBuffer, readFlags: Int): Int {
        val period = (source as RtspPeriod)
        if (period.suspended) {
            return -3
        }
        val holder = period.trackHolders.get(position) as RtspTrackHolder
        return holder.sampleQueue.read(formatHolder, buffer, readFlags, holder.finished)
    }

    /**
     * The count of leading zero bits in the first byte gives the number of extra bytes. For
     * example, 0x40 then 0x05 gives mask 0x40 and one extra byte, so the marker-stripped value 0
     * shifts to 0x05 = 5 and position grows by 2.
     */
    fun readVarInt(extractorInput: MediaInput): Long {
        val sample = (source as ParsableData)
        extractorInput.readFully(sample.data, 0, 1, false)
        // Count the number of leading 0 bits + 1 to calculate the sample length
        val firstByte = sample.data[0].toInt() and 0xFF
        // A zero byte has no marker bit within its eight bits. Only that byte is consumed and
        // position is left unchanged.
        if (firstByte == 0) return Long.MIN_VALUE
        var sampleLengthMask = 0X80
        var sampleLength = 0
        // This loop ends because firstByte is non-zero, which leaves sampleLength between 0 and 7.
        while ((firstByte and sampleLengthMask) == 0) {
            sampleLengthMask = sampleLengthMask shr 1
            sampleLength++
        }

        // Don't include the length marker bit in the length
        var sampleNumber = (firstByte and sampleLengthMask.inv()).toLong()

        // Get remaining (sampleSize - 1) bytes and add to varInt
        extractorInput.readFully(sample.data, 1, sampleLength, false)
        // At most seven bytes are shifted in, so the value never exceeds 56 bits and fits in a
        // Long.
        for (j in 0 until sampleLength) {
            sampleNumber = sampleNumber shl 8
            sampleNumber += sample.data[j + 1].toInt() and 0xFF
        }
        // Accumulates the total bytes taken across calls, counting the marker byte.
        this.position += sampleLength + 1
        return sampleNumber
    }

    /**
     * Decodes exactly like readVarInt, but calls peekFully on an ExtractorInputStream and uses the
     * ParsableBytes buffer.
     */
    fun readVarIntFrom(extractorInput: ExtractorInputStream): Long {
        val sample = (source as ParsableBytes)
        extractorInput.peekFully(sample.data, 0, 1, false)
        // Count the number of leading 0 bits + 1 to calculate the sample length
        val firstByte = sample.data[0].toInt() and 0xFF
        if (firstByte == 0) return Long.MIN_VALUE
        var sampleLengthMask = 0X80
        var sampleLength = 0
        while ((firstByte and sampleLengthMask) == 0) {
            sampleLengthMask = sampleLengthMask shr 1
            sampleLength++
        }

        // Don't include the length marker bit in the length
        var sampleNumber = (firstByte and sampleLengthMask.inv()).toLong()

        // Get remaining (sampleSize - 1) bytes and add to varInt
        extractorInput.peekFully(sample.data, 1, sampleLength, false)
        for (j in 0 until sampleLength) {
            sampleNumber = sampleNumber shl 8
            sampleNumber += sample.data[j + 1].toInt() and 0xFF
        }
        this.position += sampleLength + 1
        return sampleNumber
    }

    /**
     * Kind 4. The lower bound is written back into the caller's config, so a size of 512 becomes
     * 1024 in both places, while 4096 is kept.
     */
    constructor(config: SizeConfig) {
        this.kind = 4

        if (config.size < 1024) config.size = 1024
        this.position = config.size
        this.source = BufferQueue()
    }

    /**
     * Takes the format from source and the quality from position, which for a kind-3 object are
     * JPEG and 100. The input resource's a() is called only after its bitmap has been compressed.
     */
    override fun compressBitmap(resource: x_2<*>, dimensions: TranscodeOptions): x_2<*> { // Bitmap Transcoder
        val baos = ByteArrayOutputStream()
        val format: Bitmap.CompressFormat =
                (this.source as Bitmap.CompressFormat)
        val toCompress = resource.get() as Bitmap

            toCompress.compress(format, this.position, baos)

        resource.a()
        return ByteArrayResource(baos.toByteArray())
    }

    /**
     * Passes position to the behaviour's B and returns true on every call.
     */
    override fun onViewClick(view: View): Boolean {
        (this.source as BottomSheetBehavior<*>).B(this.position)
        return true
    }

    constructor(majorBrand: Int, compatibleBrands: IntArray?) { // UnsupportedBrands
        this.kind = 6
        this.position = majorBrand
        // The brands are copied, so later changes to compatibleBrands do not affect this object. A
        // null array becomes empty.
        this.source = if (compatibleBrands != null) ImmutableIntArray.copyOf(compatibleBrands) else ImmutableIntArray.of()
    }

    /**
     * For kind 6, prints the major brand and every compatible brand through
     * MediaText.brandToString, in array order. Other kinds use the default text.
     */
    override fun toString(): String {
        if (this.kind == 6) {
            val brands = (this.source) as ImmutableIntArray
            val compatibleBrands: MutableList<String> =
                ArrayList(brands.length())
            for (i in 0 until brands.length()) {
                compatibleBrands.add(MediaText.brandToString(brands[i]))
            }
            return "UnsupportedBrands{major=" + MediaText.brandToString(this.position) + ", compatible=" + compatibleBrands + "}"
        }
        return super.toString()
    }

    /**
     * With three routes, position 0 gives true and position 3 gives false. The method never
     * advances position itself.
     */
    fun hasRemaining(): Boolean {
        return this.position < (this.source as ArrayList<*>).size
    }

}
