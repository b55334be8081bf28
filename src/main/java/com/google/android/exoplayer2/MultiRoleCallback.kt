/*
 * Each override serves one interface and forwards into target or a static helper, casting target
 * on every call to the type that role expects. The overrides shared by several roles (accept,
 * invoke, b, g, onSuccess and j) branch on tag; the others ignore tag and accept a single target
 * type. A mismatched pair shows up only as a ClassCastException when an override runs, never at
 * construction. No state exists besides target and tag.
 */
package com.google.android.exoplayer2

import androidx.camera.core.ImageCaptureException
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil.DecoderQueryException
import com.google.android.gms.internal.mlkit_vision_barcode.D4_2
import com.google.android.gms.internal.mlkit_vision_barcode.E4_2
import com.google.common.collect.P3_2
import com.google.common.collect.d1_2
import io.flutter.embedding.android.KeyboardManager
import io.flutter.embedding.engine.systemchannels.KeyEventChannel
import java.io.Closeable
import java.io.IOException
import java.io.RandomAccessFile
import java.util.ArrayList
import org.apache.commons.io.filefilter.MagicNumberFileFilter
import org.apache.commons.io.RandomAccessFiles

/**
 * One class serves many callback interfaces; tag picks the behavior and the type target is cast
 * to, so a target and tag must always be paired to match.
 */
class MultiRoleCallback(@JvmField val target: Any, @JvmField val tag: Int) : L3.j_2,
    com.google.common.base.Function<Any?, Any?>, j5.e, d3.v_2, g4.d_2, g4.b_2,
    KeyEventChannel.EventResponseHandler, p0.f_2, t6.b_2, com.qiniu.android.storage.i_2,
    androidx.concurrent.futures.i_2, p0.i_2, androidx.camera.core.impl.B_2, androidx.media3.container.t_2 {

    /**
     * Only mediaLoadData is kept, with tag 19, so invoke later reads its a field; the event time,
     * load info, error and cancel flag are dropped.
     */
    constructor(
        eventTime: s0.a_2,
        loadEventInfo: androidx.media3.exoplayer.source.s,
        mediaLoadData: D0.g_2,
        error: IOException,
        wasCanceled: Boolean
    ) : this(mediaLoadData, 19)

    /**
     * eventTime is not stored; only target and tag are kept.
     */
    constructor(eventTime: s0.a_2, target: Any, tag: Int) : this(target, tag)

    /** Calls related methods in [k1.g_2]. */
    override fun accept(action: Any?) {
        // Only tag 10 records and filters the event here; any other tag forwards it to target
        // unchanged.
        when (tag) {
            10 -> {
                val self = target as k1.g_2
                val event = action as k1.a_2

                val playbackTimeUs = event.b
                val immutableList = event.a

                // The event's c field and list go through a static mapping helper, and the result
                // is paired with the event's b time to form the record.
                val mappedEvents = P4.a_2.z(event.c, immutableList)
                val outputEvent: k1.f_2 = k1.f_2(playbackTimeUs, mappedEvents)
                // Every event is recorded in c, even when it is not forwarded below.
                self.c.add(outputEvent)
                // With j at 1000, an event whose d is 1000 reaches f, while one at 999 is kept
                // only in c; when j is unset, every event goes to f.
                val mappingTimeUs = self.j

                // -9223372036854775807 marks an unset time
                if (mappingTimeUs == -9223372036854775807L || event.d >= mappingTimeUs) {
                    // An event earlier than the mapping time stays only in c and is not passed to
                    // f.
                    self.f(outputEvent)
                }
            }
            else -> {
                (target as d1_2).d(action as k1.a_2)
            }
        }
    }

    override fun invoke(action: Any?) {
        val listeners = action as s0.g_2

        // Tag 19, set by the five-argument constructor, lands in the else branch, which copies a
        // from the stored load data into w.
        when (tag) {
            17 -> {
                // o is overwritten on each call, so only the latest exception is kept.
                listeners.o = target as androidx.media3.common.PlaybackException
            }
            18 -> {
                val decoderCounters = target as P2.f_2

                // These counters add up across calls rather than being replaced.
                listeners.y += decoderCounters.h
                listeners.z += decoderCounters.f
            }
            else -> {
                listeners.w = (target as D0.g_2).a
            }
        }
    }

    override fun b(presentationTimeUs: Long, buffer: p0.q_2) {
        when (tag) {
            23 -> {
                // Tag 23 and every other tag pass identical arguments, including target's c, and
                // differ only in which static helper receives them.
                N0.b_2.f(presentationTimeUs, buffer, (target as u1.w_2).c)
            }
            else -> {
                N0.b_2.g(presentationTimeUs, buffer, (target as u1.w_2).c)
            }
        }
    }

    /**
     * The casts sit inside try, but only DecoderQueryException is caught, so a wrong option or
     * target type still throws ClassCastException.
     */
    override fun a(option: Any?): Int {
        return try {
            // The result is 1 for a match, 0 for no match and -1 when the decoder query fails.
            if ((option as d3.m).c(target as D_2)) 1 else 0
        } catch (e: DecoderQueryException) {
            -1
        }
    }

    override fun apply(key: Any?): Any? {
        when (tag) {
            // Tag 1 hands back the key itself after passing it to m; every other tag looks the key
            // up in the collection instead.
            1 -> {
                (target as com.google.common.cache.v_2).b.m(key)
                return key
            }
        }
        // Both casts must hold: target's d must be a P3_2 whose e is an ImmutableMap, and a key
        // missing from that map returns null.
        val target = target as com.google.common.collect.h_2
        return ((target.d as P3_2).e as com.google.common.collect.ImmutableMap<*, *>).get(key)
    }

    override fun c(imageProxy: androidx.camera.core.impl.C_2) {
        try {
            // A null image and an IllegalStateException from acquiring both lead to the same
            // failure exception with code 2; only the catch path attaches the cause.
            val image = imageProxy.acquireLatestImage()
            // An image should not be available here, so any acquired one is closed and discarded.
            if (image != null) {
                D4_2.a()
                androidx.camera.core.W_2.a(
                    "CaptureNode",
                    "Discarding ImageProxy which was inadvertently acquired: $image"
                )
                image.close()
                // Returning right after close keeps a discarded image off the failure path below.
                return
            }
            ImageCaptureException(2, "Failed to acquire latest image", null)
            D4_2.a()
        } catch (exception: IllegalStateException) {
            ImageCaptureException(2, "Failed to acquire latest image", exception)
            D4_2.a()
        }
    }

    override fun d(list: ArrayList<*>, otherList: ArrayList<*>) {
        val manager = (target as com.raldazo.im.internal.PendingTimeout).manager
        // The two lists are handled independently: an empty list, or a missing listener map, skips
        // only that list's posts.
        if (!list.isEmpty() && manager.conversationListeners != null) {
            // The list is copied so each posted task sees its contents as of this call.
            val copy = ArrayList(list)
            // One task is posted per listener entry per list, so two non-empty lists and three
            // listeners post six tasks on the context handler.
            for (entry in manager.conversationListeners.entries) {
                // Tags 14 and 15 tell the receiver which of the two lists it gets.
                manager.context.handler.post(com.raldazo.im.internal.ConversationListenerTask(entry, copy, 14))
            }
        }
        if (!otherList.isEmpty() && manager.conversationListeners != null) {
            val copy = ArrayList(otherList)
            for (entry in manager.conversationListeners.entries) {
                manager.context.handler.post(com.raldazo.im.internal.ConversationListenerTask(entry, copy, 15))
            }
        }
    }

    override fun f(surface: c0) {
        // Ignores tag and passes target to the argument's k.
        surface.k(target as M3.n_2)
    }

    override fun isCancelled() {
        // Nothing to do.
    }

    override fun g(closeable: Closeable): Any? {
        return when (tag) {
            14 -> {
                // Tag 14 ignores the closeable and returns the target.
                target as v6.c_2
            }
            else -> {
                // Other tags compare the file's bytes at the filter's offset with its magic number
                // and return the Boolean result as Any?.
                matchesMagicNumber(target as MagicNumberFileFilter, closeable as RandomAccessFile)
            }
        }
    }

    /** The filter's bytes and offset (it has no getters) compared with the open file's bytes there. */
    private fun matchesMagicNumber(filter: MagicNumberFileFilter, file: RandomAccessFile): Boolean {
        // getDeclaredField throws NoSuchFieldException if the filter class has no field of that
        // name, and isAccessible is set again on every lookup.
        val field = { name: String -> MagicNumberFileFilter::class.java.getDeclaredField(name).also { it.isAccessible = true }.get(filter) }
        val magic = field("magicNumbers") as ByteArray
        val offset = field("byteOffset") as Long
        // magic.size bytes are read from offset and compared element by element, so magic 01 02 at
        // offset 4 matches only when the file's bytes 4 and 5 are 01 and 02.
        return RandomAccessFiles.read(file, offset, magic.size).contentEquals(magic)
    }

    override fun onSuccess(result: Any?) {
        // Both branches pass result through unchanged; tag 5 picks one target type, and every
        // other tag picks another.
        when (tag) {
            5 -> {
                (target as dev.steenbakker.mobile_scanner.e).invoke(result)
            }
            else -> {
                (target as dev.steenbakker.mobile_scanner.c_2).invoke(result)
            }
        }
    }

    /**
     * tag is ignored; the framework's handled flag reaches target as it is.
     */
    override fun onFrameworkResponse(handled: Boolean) {
        (target as KeyboardManager.Responder.OnKeyEventHandledCallback).onKeyEventHandled(handled)
    }

    /**
     * The argument is not read; any call closes target.
     */
    override fun h(it: g4.e) {
        (target as androidx.camera.core.d0_2).close()
    }

    override fun j(completer: androidx.concurrent.futures.h_2): Any {
        return when (tag) {
            16 -> {
                val waiter = target as androidx.media3.exoplayer.g_2
                // The completer is stored so the object can complete it later; the returned string
                // is only a label.
                waiter.f = completer
                "WaitForRepeatingRequestStart[$waiter]"
            }
            else -> {
                // Other tags link the target future to the completer through a static helper,
                // using a fresh executor from E4_2.a(), and likewise return only a label.
                val executor = E4_2.a()
                val target = target as com.google.common.util.concurrent.ListenableFuture<*>
                v.g_2.e(false, target, completer, executor)
                "nonCancellationPropagating[$target]"
            }
        }
    }
}
