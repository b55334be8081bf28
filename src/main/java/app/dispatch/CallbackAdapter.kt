/*
 * Routes camera, player, input-method, Flutter method-channel and analytics callbacks through one
 * object, casting its stored target to whatever type each callback needs. The methods with several
 * paths (toTargetTime, both invoke overloads, j and apply) switch on kind. The rest ignore kind
 * and cast target directly, so whoever builds the adapter must pair each kind with the matching
 * target type. A mismatch throws a ClassCastException at the first cast. The adapter holds no
 * mutable state of its own, so every effect lands on target or on the arguments.
 */
package app.dispatch

import android.content.ClipData
import android.content.Context
import android.graphics.RectF
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.util.SparseArray
import android.util.SparseBooleanArray
import android.view.Display
import android.view.View

import androidx.camera.core.X_2
import androidx.camera.core.impl.B_2
import androidx.camera.core.impl.C_2
import androidx.camera.core.t_2
import androidx.core.view.U_2
import androidx.media3.common.A_2
import androidx.media3.common.H_2
import androidx.media3.common.P_2
import androidx.media3.exoplayer.y

import analytics.AnalyticsDispatcher as AnalyticsCollector
import app.analytics.EventTime
import app.camera.CameraProviderHolder
import app.exo.EventFlags
import app.exo.ExoListenerEvent
import app.exo.ExoUtil
import app.exo.IterationListener
import app.exoextractor.ExoTimeConverter
import app.exotext.ExoCueGroup
import app.extractor.StreamMetadata
import app.extractor.TimeConverter
import app.futures.FutureChain
import app.ime.ContentInfo
import app.input.InputContentSource
import app.mapping.ValueMapper
import app.media.MediaListenerEvent
import app.media.MediaUtil
import app.sensors.SensorStreamHandler
import app.sensors.SensorsPlugin
import app.text.Cues
import app.trackselection.SelectionParameters
import app.trackselection.TrackCandidate
import app.trackselection.TrackInfoFactory
import app.upstream.LoadResult
import app.video.FrameReleaseHelper
import app.widget.InputView

import com.google.android.exoplayer2.c0
import com.google.android.gms.internal.mlkit_vision_barcode.B4_2
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.ListenableFuture

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.util.ViewUtils

/** Holds one [target]; [kind] selects what the target is and how each callback treats it. */
class CallbackAdapter(@JvmField val target: Any?, @JvmField val kind: Int) :
    androidx.concurrent.futures.i_2,
    FutureChain,
    ValueMapper,
    TrackInfoFactory,
    IterationListener,
    MethodChannel.MethodCallHandler,
    TimeConverter,
    ExoTimeConverter,
    ViewUtils.ViewVisitor,
    com.google.common.base.Function<Any?, Any?>,
    B_2,
    MediaListenerEvent,
    ExoListenerEvent
{

    // The v_2 argument is not stored. The collector becomes target under kind 10, which is the
    // form onIterationFinished reads.
    constructor(collector: AnalyticsCollector, unused: com.google.android.exoplayer2.v_2) : this(collector, 10)

    override fun create(rendererIndex: Int, group: P_2, formatSupport: IntArray): ImmutableList<Any> {
        val builder = ImmutableList.builder<Any>()
        // Builds one TrackCandidate per index from 0 up to group.a. Each candidate pairs the
        // SelectionParameters held in target with that index's entry in formatSupport, so
        // formatSupport needs at least group.a entries or indexing throws. When group.a is 0, the
        // result is an empty list.
        for (trackIndex in 0 until group.a) {
            val parameters = target as SelectionParameters
            builder.add(TrackCandidate(rendererIndex, group, trackIndex, parameters, formatSupport[trackIndex]))
        }
        return builder.build()
    }

    // Ignores input and returns whatever future the target's field j holds at call time.
    override fun applyAsync(input: Any?): ListenableFuture<*> =
        (target as t_2).j

    /** Converts [timeUs] into a sample index clamped to the stream's sample range. */
    override fun toTargetTime(timeUs: Long): Long = when (kind) {
        // Worked example: timeUs 1,500,000 at sampleRate 44,100 gives 1,500,000 × 44,100 /
        // 1,000,000 = 66,150, which is then clamped into 0..totalSamples-1. Multiplying before
        // dividing keeps sub-second precision. Kind 12 clamps with MediaUtil and any other kind
        // with ExoUtil, using identical arithmetic.
        12 -> {
            val metadata = target as StreamMetadata
            MediaUtil.constrain(timeUs * metadata.sampleRate / 1000000L, 0L, metadata.totalSamples - 1L)
        }
        else -> {
            val metadata = target as StreamMetadata
            ExoUtil.constrain(timeUs * metadata.sampleRate / 1000000L, 0L, metadata.totalSamples - 1L)
        }
    }

    // Increments the target's field c while holding the monitor of its field a, then hands the
    // image to its method d outside the lock.
    override fun c(image: C_2) {
        val owner = target as X_2
        synchronized(owner.a) {
            owner.c++
        }
        owner.d(image)
    }

    // Builds an EventTime map for just the flags set in this iteration. Each flag from
    // flagAt(index) is looked up in the collector's eventTimes and appended in index order. The
    // SparseArray is presized to the flag count and then passed to listener.onEvents.
    override fun onIterationFinished(listener: c0, flags: EventFlags) {
        val eventTimes = (target as AnalyticsCollector).eventTimes
        val flagArray: SparseBooleanArray = flags.flags
        val events = SparseArray<EventTime>(flagArray.size())
        for (index in 0 until flagArray.size()) {
            val flag = flags.flagAt(index)
            val eventTime = eventTimes.get(flag) as EventTime
            events.append(flag, eventTime)
        }
        listener.onEvents(events)
    }

    fun commitContent(info: ContentInfo, flags: Int, opts: Bundle?): Boolean {
        var extras = opts
        val sdk = Build.VERSION.SDK_INT
        // On API 25 and later, bit 1 of flags triggers requestPermission. If that throws, the
        // failure is logged and the method returns false before any payload is built.
        if (sdk >= 25 && (flags and 1) != 0) {
            try {
                (info.impl as InputContentSource).requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            val parcelable = (info.impl as InputContentSource).inputContentInfo() as Parcelable
            // The caller's opts bundle is never modified: a fresh or copied Bundle carries the
            // content info parcelable instead.
            extras = if (extras == null) {
                Bundle()
            } else {
                Bundle(extras)
            }
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
        }
        // The clip always pairs the source's description with its content URI. The link URI and
        // extras are attached afterwards, whichever builder path is chosen.
        val source = info.impl as InputContentSource
        val clipData = ClipData(source.getDescription(), ClipData.Item(source.contentUri()))
        val builder: androidx.core.view.d_2
        // Both paths build a payload with the same clip and the same value 2. API 31+ uses MultiRoleHelper;
        // older levels set the fields on e directly.
        if (sdk >= 31) {
            builder = androidx.core.view.MultiRoleHelper(clipData, 2)
        } else {
            val legacy = androidx.core.view.e()
            builder = legacy
            legacy.b = clipData
            legacy.c = 2
        }
        builder.d(source.linkUri())
        builder.b(extras)
        val payload = builder.build()
        // Returns true exactly when U_2.g returns null for the target InputView and the built
        // payload.
        return U_2.g(target as InputView, payload) == null
    }

    // Kinds 26 and 28 pass target straight to i and f. Kind 27 passes the target's field a.K
    // instead, and every other kind casts target for h.
    override fun invoke(listener: c0) {
        when (kind) {
            26 -> listener.i(target as com.google.android.exoplayer2.P_2)
            27 -> listener.i((target as com.google.android.exoplayer2.s).a.K)
            28 -> listener.f(target as ExoCueGroup)
            else -> listener.h(target as com.google.android.exoplayer2.k_2)
        }
    }

    // Both vsync fields are always overwritten: from the refresh rate when a display is given, and
    // with the same constant otherwise.
    fun onDisplayChanged(display: Display?) {
        val helper = target as FrameReleaseHelper
        if (display != null) {
            // Worked example: at 60 Hz, 1e9 / 60 truncates to 16,666,666 ns, and the offset is
            // 16,666,666 × 80 / 100 = 13,333,332 ns.
            helper.vsyncDurationNs = (1E09 / display.refreshRate).toLong()
            helper.vsyncOffsetNs = helper.vsyncDurationNs * 80L / 100L
            return
        }
        Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate")
        helper.vsyncDurationNs = -9223372036854775807L
        helper.vsyncOffsetNs = -9223372036854775807L
    }

    /** Passes each output its rotation relative to the new transformation, normalised to 0..359. */
    fun applyTransformation(info: androidx.camera.core.j_2) {
        for ((key, output) in target as Map<*, *>) {
            // Worked example: info.b 0 and rotationDegrees 90 give -90, which normalises to 270.
            // With mirroring set, the value becomes 90 instead.
            var rotation = info.b - (key as OutputSpec).rotationDegrees
            if (key.mirroring) {
                rotation = -rotation
            }
            @Suppress("UNUSED_VARIABLE")
            val normalizedRect: RectF = androidx.camera.core.impl.utils.f_2.a
            // The double modulo is needed because Kotlin's % keeps the dividend's sign. For
            // example, -90 % 360 is -90, adding 360 gives 270, and 270 % 360 stays 270.
            val normalized = (rotation % 360 + 360) % 360
            (output as SurfaceEdgeHandle).updateRotation(normalized, -1)
        }
    }

    // Kinds 19 and 22 both report metadata changes, 19 from target itself and 22 from the target's
    // field a.Q. Kinds 20 and 21 forward audio attributes and cues. Any other kind treats target
    // as metadata for onMetadata.
    override fun invoke(listener: Any?) {
        val playerListener = listener as H_2
        when (kind) {
            19 -> playerListener.onMediaMetadataChanged(target as A_2)
            20 -> playerListener.onAudioAttributesChanged(target as androidx.media3.common.d_2)
            21 -> playerListener.onCues(target as Cues)
            22 -> playerListener.onMediaMetadataChanged((target as y).a.Q)
            else -> playerListener.onMetadata(target as androidx.media3.common.C_2)
        }
    }

    // Kind 0 stores the completer on the target PendingFuture and returns a label carrying that
    // future's hashCode. Every other kind stores it as the ProcessorSurfaceOutput closeCompleter.
    // The returned string is only a description.
    override fun j(completer: androidx.concurrent.futures.h_2): Any? = when (kind) {
        0 -> {
            val pending = target as PendingFuture
            pending.completer = completer
            "SettableFuture hashCode: " + pending.hashCode()
        }
        else -> {
            (target as ProcessorSurfaceOutput).closeCompleter = completer
            "SurfaceOutputImpl close future complete"
        }
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val plugin = target as SensorsPlugin
        // Maps each sampling-period method name onto one of the plugin's five sensor handlers.
        // Unknown names leave every handler untouched and end in notImplemented.
        val handler: SensorStreamHandler? = when (call.method) {
            "setAccelerationSamplingPeriod" -> plugin.accelerometerStreamHandler
            "setMagnetometerSamplingPeriod" -> plugin.magnetometerStreamHandler
            "setUserAccelerometerSamplingPeriod" -> plugin.userAccelStreamHandler
            "setGyroscopeSamplingPeriod" -> plugin.gyroscopeStreamHandler
            "setBarometerSamplingPeriod" -> plugin.barometerStreamHandler
            else -> null
        }
        if (handler != null) {
            // The argument must be an Int or the cast throws. A handler with no live listener only
            // stores the period for later.
            handler.samplingPeriod = call.arguments as Int
            val listener = handler.sensorEventListener
            if (listener != null) {
                // Re-register so the new sampling period takes effect.
                val sensorManager = handler.sensorManager
                sensorManager.unregisterListener(listener)
                sensorManager.registerListener(handler.sensorEventListener, handler.sensor, handler.samplingPeriod)
            }
        }
        // success(null) answers every recognised method, whether or not a listener was live.
        if (handler != null) {
            result.success(null)
            return
        }
        result.notImplemented()
    }

    // Passes the target's array of classes and the visited view to ViewUtils.b and returns its
    // Boolean unchanged.
    @Suppress("UNCHECKED_CAST")
    override fun run(view: View): Boolean =
        ViewUtils.b(target as Array<Class<*>>, view)

    // Kind 5 stores input as the camera of the shared CameraProviderHolder instance, calls B4_2.a
    // with the target Context, and returns that holder. Any other kind returns input unchanged,
    // but the cast throws if input is not a LoadResult.
    override fun apply(input: Any?): Any? = when (kind) {
        5 -> {
            val camera = input as t_2
            val holder = CameraProviderHolder.instance
            holder.camera = camera
            B4_2.a(target as Context)
            holder
        }
        else -> input as LoadResult
    }
}
