/*
 * Each constructor fills primary and secondary for one role, and that role's methods read the
 * slots back through casts. A method called on a holder built for another role therefore fails
 * with ClassCastException, or returns early where it tolerates null. The roles include lazily
 * created Wi-Fi and wake locks over a context, a codec adapter factory over two thread suppliers,
 * playlist parsers over a parser and stream keys, and a program-table reader over a bit reader and
 * a TS parser. Others are a keyed task pool, bottom-sheet inset padding and emoji helpers over an
 * EditText. Some methods write a slot after construction: the lock methods store the lock on the
 * first enable, offloadSupport caches its variable-rate answer, and clear() drops both slots.
 */
package com.google.android.exoplayer2

import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioManager
import android.media.MediaCodec
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.HandlerThread
import android.os.PowerManager
import android.text.method.KeyListener
import android.text.method.NumberKeyListener
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.EditText
import androidx.camera.core.c0
import androidx.core.view.u_2
import androidx.core.view.z0_2
import androidx.media3.common.D_2
import audio.OffloadSupport
import callapi.CallRegistry
import callapi.JsonResultCallback
import callapi.ResultCallback
import callbacks.ResponseCallback
import codec.AsyncCodecAdapter
import codec.CodecAdapterFactory
import codec.CodecConfig
import codec.DurationConstraint
import codec.HandlerThreadSupplier
import com.bumptech.glide.load.engine.h_2
import com.bumptech.glide.load.resource.bitmap.r_2
import com.google.android.gms.internal.mlkit_vision_barcode.D4_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.internal.n_2
import com.google.common.reflect.w_2
import constraints.SizeConstraint
import datasource.BaseDataSourceFactory
import datasource.ContextDataSource
import datasource.DataSourceFactory
import datasource.MediaDataSource
import emoji.EmojiConnectionWrapper
import emoji.EmojiEditHelper
import emoji.EmojiKeyWrapper
import emoji.EmojiWatcher
import emoji.SpanEditableFactory
import emojicore.EmojiRegistry
import endpoint.Endpoints
import endpoint.RequestQueue
import events.EventSource
import extractor.DiscardingTrackSink
import extractor.TrackSink
import hls.DefaultPlaylistParserFactory
import manifest.FilterablePlaylist
import media.BitReader
import media.PlatformUtil
import media.TraceUtil
import mediacommon.MediaUtil
import mediacommon.ParsableBytes
import mediacommon.PlayerLog
import mediacommon.TimestampAdjust
import net.RequestOptions
import options.ClientOptions
import output.ExtractorSink
import padding.InitialPadding
import platform.AudioServices
import playlist.MasterPlaylist
import playlist.MediaPlaylist
import playlist.PlaylistParserFactory
import playlist.PlaylistTextParser
import pmt.PmtReader
import query.QueryCallback
import quirks.ImageQuirk
import quirks.QuirkSet
import registry.Registration
import sampling.SampleBuffer
import sched.Scheduler
import signal.EventChannel
import signal.ScheduledChannel
import strings.StringConcat
import styles.Styleables
import support.InsetsCallbackState
import support.QueryRequest
import support.StringHolder
import tasks.TaskRunner
import tasks.TaskSpec
import telemetry.ClientHandle
import telemetry.TelemetryClient
import track.TrackIdSource
import ts.SectionHandler
import ts.SectionReader
import ts.TsParser
import upstream.StreamInput
import upstream.StreamParser
import java.io.File
import java.io.IOException
import java.util.Arrays
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.ReentrantReadWriteLock
import org.json.JSONObject

/**
 * Two untyped slots whose meaning depends on the constructor used. Every method casts them to the
 * types that constructor stored.
 */
class TwoSlotHolder : u_2, CodecAdapterFactory, ResultCallback, JsonResultCallback, StreamParser, DataSourceFactory,
    PlaylistParserFactory, SectionReader, QueryCallback {
    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    /**
     * marker is not read and secondary stays null, which is the starting state that
     * updateWifiLock, updateWakeLock and offloadSupport fill in lazily.
     */
    constructor(context: Context, marker: Char) {
        primary = context
    }

    /**
     * createParser and createParserFor use this form to pair a parser with the stream keys that
     * parse() reads.
     */
    constructor(first: Any?, second: Any?) {
        primary = first
        secondary = second
    }

    /**
     * Same slots as the two-argument constructor with the arguments in reverse order. The flag is
     * not read.
     */
    constructor(second: Any?, first: Any?, swapped: Boolean) {
        secondary = second
        primary = first
    }

    /**
     * Mode 20 requires a context. Mode 23 stores null for a null context. Any other mode stores a
     * counter starting at -1 and a telemetry client.
     */
    constructor(context: Context?, mode: Int) {
        when (mode) {
            20 -> {
                primary = context!!.applicationContext
                secondary = BaseDataSourceFactory()
            }
            23 -> primary = context?.applicationContext
            else -> {
                secondary = AtomicLong(-1L)
                val options = ClientOptions("mlkit:vision")
                primary = TelemetryClient(context, TelemetryClient.API, options, com.google.android.gms.common.api.d_2.b)
            }
        }
    }

    /**
     * key lands in secondary and handle in primary; registration is not stored.
     */
    constructor(key: String?, handle: ClientHandle?, registration: Registration?) {
        secondary = key
        primary = handle
    }

    constructor(mode: Int, flag: Boolean) {
        when (mode) {
            25 -> HashSet<Any?>()
            else -> {
                // This branch sets up the state submit() reads: the key map in primary and the
                // pool in secondary. flag is not read.
                primary = HashMap<Any?, Any?>(10)
                val executor = ThreadPoolExecutor(4, 4, 60L, TimeUnit.SECONDS, LinkedBlockingQueue<Runnable>())
                secondary = executor
                // With an unbounded queue the pool never grows past four threads, and extra tasks
                // wait. Core timeout lets idle threads exit after 60 seconds.
                executor.allowCoreThreadTimeOut(true)
            }
        }
    }

    constructor(path: String?, mode: Int) {
        when (mode) {
            22 -> {
                // Mode 22 keeps the device's ImageQuirk, which the cast allows to be null, and
                // wraps path, which may be null here, unlike in the other modes.
                primary = QuirkSet.DEVICE.get(ImageQuirk::class.java) as ImageQuirk?
                secondary = StringHolder(path, 6)
            }
            else -> {
                // Every other mode needs path to name a directory that exists or can be created,
                // and throws IOException otherwise.
                if (path == null) {
                    throw IOException("directory invalid")
                }
                primary = path
                val file = File(path)
                secondary = file
                // An existing path skips mkdirs. An existing regular file gets past this check and
                // is rejected by the isDirectory test below.
                if (!file.exists() && !file.mkdirs()) {
                    throw IOException("mkdir failed")
                }
                if (!file.isDirectory) {
                    throw IOException("does not mkdir")
                }
            }
        }
    }

    /**
     * Keeps the application context rather than the one passed in, as mode 20 does;
     * createDataSource reads this pair.
     */
    constructor(context: Context, factory: BaseDataSourceFactory) {
        primary = context.applicationContext
        secondary = factory
    }

    constructor(editText: EditText, mode: Int) {
        when (mode) {
            // setEnabled and wrapInputConnection cast this secondary to EmojiEditHelper. They then
            // read its helper's primary as the EditText and its secondary as the EmojiWatcher,
            // which is the layout the other mode stores.
            12 -> {
                primary = editText
                secondary = EmojiEditHelper(editText)
            }
            else -> {
                primary = editText
                val watcher = EmojiWatcher(editText)
                secondary = watcher
                // The watcher kept in secondary is the same instance registered on the field, so
                // flipping its enabled flag affects the live listener.
                editText.addTextChangedListener(watcher)
                // Shared editable factory, created once under its lock.
                if (SpanEditableFactory.instance == null) {
                    synchronized(SpanEditableFactory.LOCK) {
                        // The second null check stops two threads that both passed the first check
                        // from each creating a factory.
                        if (SpanEditableFactory.instance == null) {
                            val factory = SpanEditableFactory()
                            try {
                                // Passing false looks the class up without initializing it.
                                SpanEditableFactory.watcherClass = Class.forName(
                                    "android.text.DynamicLayout\$ChangeWatcher",
                                    false,
                                    SpanEditableFactory::class.java.classLoader,
                                )
                            } catch (ignored: Throwable) {
                            }
                            // The factory is published whether or not the class lookup succeeded;
                            // a failed lookup leaves watcherClass as it was.
                            SpanEditableFactory.instance = factory
                        }
                    }
                }
                // Every holder built in this mode gives its field the same shared factory.
                editText.setEditableFactory(SpanEditableFactory.instance)
            }
        }
    }

    constructor(source: EventSource) {
        secondary = source
        primary = PlatformUtil.createHandler(null)
    }

    /**
     * Both slots stay null: a disabling lock update just returns, offloadSupport caches false once
     * it needs the context, and sizeConstraint throws.
     */
    constructor()

    /**
     * primary and secondary are parallel arrays: the first slot with a matching type picks the
     * sample buffer. Unmatched types get a discarding sink, so their samples are dropped rather
     * than failing.
     */
    fun trackSink(type: Int): TrackSink {
        var index = 0
        while (true) {
            // secondary must hold a buffer at every index that can match. With types [1, 2] and
            // type 2, index 1 picks the second sample buffer; type 3 runs past the end and gets a
            // discarding sink.
            val types = primary as IntArray
            if (index >= types.size) {
                break
            }
            if (type == types[index]) {
                return (secondary as Array<SampleBuffer>)[index]
            }
            index++
        }
        Log.e("BaseMediaChunkOutput", "Unmatched track of type: $type")
        return DiscardingTrackSink()
    }

    // Acquires or releases the Wi-Fi lock, creating it on first use.
    fun updateWifiLock(enabled: Boolean, stayAwake: Boolean) {
        // The lock is created only on the first enabling call. A missing permission or WifiManager
        // returns before secondary is set, so the next enabling call tries again.
        if (enabled && secondary == null) {
            // !! makes a null context throw NullPointerException, but only on this first enabling
            // call.
            val context = primary as Context?
            if (context!!.checkSelfPermission("android.permission.WAKE_LOCK")
                != PackageManager.PERMISSION_GRANTED) {
                PlayerLog.warn(
                    "WifiLockManager",
                    "WAKE_LOCK permission not granted, can't acquire wake lock for playback",
                )
                return
            }

            val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
            if (wifiManager == null) {
                PlayerLog.warn(
                    "WifiLockManager",
                    "WifiManager is null, therefore not creating the WifiLock.",
                )
                return
            }
            val wifiLock = wifiManager.createWifiLock(
                WifiManager.WIFI_MODE_FULL_HIGH_PERF,
                "ExoPlayer:WifiLockManager",
            )
            secondary = wifiLock
            // Without reference counting, one release undoes any number of acquires.
            wifiLock.setReferenceCounted(false)
        }
        // Unlike updateWakeLock, this method holds no lock on the holder, so concurrent calls are
        // not serialized here.
        val lock = secondary as WifiManager.WifiLock? ?: return
        // Acquires only when both flags are true. Any other combination releases, and releasing a
        // lock that was never created is skipped by the early return.
        if (enabled && stayAwake) lock.acquire() else lock.release()
    }

    /**
     * Drops both references without releasing anything they hold.
     */
    fun clear() {
        this.primary = null
        this.secondary = null
    }

    override fun c(view: View, insets: z0_2): z0_2 {
        val initialPadding = secondary as InitialPadding
        // initialPadding holds the padding captured beforehand; start and end are logical sides
        // that isRtl maps to left or right.
        val start = initialPadding.start
        val state = primary as InsetsCallbackState
        val impl = insets.a
        // Two inset types are read from the same insets: the first feeds w, the left and right
        // padding and the margins, and the second feeds only the gesture bottom.
        val systemInsets = impl.f(519)
        val gestureInsets = impl.f(32)
        // state.behavior must be a BottomSheetBehavior; its boolean fields gate each padding and
        // margin step below independently.
        val behavior = state.behavior as BottomSheetBehavior<*>
        // Padding is always initial padding plus the current inset, so repeated inset passes never
        // add up. For example, in RTL with start 16, end 8 and a left inset of 24, paddingLeft is
        // 8 + 24 = 32.
        behavior.w = systemInsets.top
        val isRtl = n_2.a(view)
        var paddingBottom = view.paddingBottom
        var paddingLeft = view.paddingLeft
        var paddingRight = view.paddingRight
        val padBottom = behavior.o
        if (padBottom) {
            // Bottom padding comes from impl.j() rather than from the first inset type, and the
            // same value is stored in behavior.v.
            val insetBottom = impl.j().bottom
            behavior.v = insetBottom
            paddingBottom = initialPadding.bottom + insetBottom
        }
        val end = initialPadding.end
        val left = systemInsets.left
        if (behavior.p) {
            paddingLeft = (if (isRtl) end else start) + left
        }
        val right = systemInsets.right
        if (behavior.q) {
            // This mirrors the left case: in LTR with end 8 and a right inset of 24, paddingRight
            // is 8 + 24 = 32; in RTL, start is used instead of end.
            paddingRight = (if (!isRtl) end else start) + right
        }
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        var marginsChanged = false
        // Margins take the raw inset values and are not added to any initial margin.
        if (behavior.s && layoutParams.leftMargin != left) {
            layoutParams.leftMargin = left
            marginsChanged = true
        }
        if (behavior.t && layoutParams.rightMargin != right) {
            layoutParams.rightMargin = right
            marginsChanged = true
        }
        if (behavior.u && layoutParams.topMargin != systemInsets.top) {
            layoutParams.topMargin = systemInsets.top
            marginsChanged = true
        }
        // Layout params are reassigned only when a margin really changed, which avoids an extra
        // layout pass on every inset dispatch.
        if (marginsChanged) {
            view.layoutParams = layoutParams
        }
        // paddingTop is kept as it is, so the top inset reaches the view only through the top
        // margin and behavior.w.
        view.setPadding(paddingLeft, view.paddingTop, paddingRight, paddingBottom)
        val handleGestures = state.handleGestureInsets
        if (handleGestures) {
            behavior.m_2 = gestureInsets.bottom
        }
        // behavior.I() runs only when bottom padding or gesture insets were applied. Either way
        // the insets are returned unconsumed.
        if (!padBottom && !handleGestures) {
            return insets
        }
        behavior.I()
        return insets
    }

    /**
     * If creation fails after the adapter exists, releasing the adapter also releases its codec.
     * Otherwise only the bare codec, if any, is released, and the error is rethrown.
     */
    @Throws(IOException::class)
    override fun createAdapter(config: CodecConfig): AsyncCodecAdapter {
        val codecName = config.codecInfo.name
        // adapter and codec are declared outside try so the catch can tell how far creation got.
        var adapter: AsyncCodecAdapter? = null
        var codec: MediaCodec? = null
        try {
            TraceUtil.beginSection("createCodec:$codecName")
            codec = MediaCodec.createByCodecName(codecName)
            adapter = AsyncCodecAdapter(
                codec,
                (primary as HandlerThreadSupplier).get() as HandlerThread,
                (secondary as HandlerThreadSupplier).get() as HandlerThread,
            )
            TraceUtil.endSection()
            // Initialization runs after the trace section closes, so its time is not counted under
            // createCodec.
            AsyncCodecAdapter.initialize(adapter, config.mediaFormat, config.surface, config.crypto)
            return adapter
        } catch (error: Exception) {
            if (adapter == null) {
                // The safe call covers a failure before the codec existed, when codec is still
                // null.
                codec?.release()
            } else {
                adapter.release()
            }
            throw error
        }
    }

    /**
     * Returns [min, max] as strings and throws if secondary holds no constraint.
     */
    fun durationBounds(): Array<String> {
        // Each read checks secondary afresh and throws the same
        // UninitializedPropertyAccessException when it is null; a value of another type throws
        // ClassCastException instead.
        val min = (secondary as DurationConstraint?
            ?: throw UninitializedPropertyAccessException(
                "lateinit property durationConstraint has not been initialized",
            )).min
        val max = (secondary as DurationConstraint?
            ?: throw UninitializedPropertyAccessException(
                "lateinit property durationConstraint has not been initialized",
            )).max
        val values = arrayOf<Long?>(min, max)
        val list = ArrayList<String>(2)
        for (index in 0 until 2) {
            // For min 1000 and max 60000, the result is ["1000", "60000"].
            list.add(values[index]!!.toString())
        }
        return list.toTypedArray()
    }

    override fun createParser(): StreamParser {
        // The new holder pairs the default factory's parser with this holder's stream keys, so its
        // parse() filters by the same keys.
        return TwoSlotHolder((primary as DefaultPlaylistParserFactory).createParser(), secondary as List<*>?)
    }

    /**
     * Hosts are tried in list order. The request is queued and its channel started before the GET
     * is sent.
     */
    override fun startUcQuery(query: w_2) {
        // secondary must be the RequestQueue and primary the settings object, whose b and c must
        // be Strings.
        val queue = secondary as RequestQueue
        val hosts = Arrays.asList(
            Endpoints.primaryHost,
            Endpoints.backupHost,
            Endpoints.thirdHost,
            Endpoints.fourthHost,
        )
        val settings = primary as r_2
        val request = QueryRequest(hosts, settings, 0)
        queue.pending.add(request)
        val resultHandler = r_2(23, this, request, query, false)
        request.stats.event = "uc_query"
        val options = RequestOptions(3)
        val headers = HashMap<String, Any?>()
        headers["User-Agent"] = request.userAgent
        // The query string is built from settings.b as ak and settings.c as bucket, followed by
        // the fixed SDK parameters.
        val path = StringConcat.finish(
            StringBuilder("/v4/query?ak=").append(settings.b as String).append("&bucket="),
            settings.c as String,
            "&sdk_version=8.7.0&sdk_name=Android",
        )
        val client = request.client
        // The response callback receives the result handler built above, which holds this holder,
        // the request and the query.
        val responseCallback = ResponseCallback(request, 15, resultHandler, false)
        val channel: EventChannel = ScheduledChannel(client.scheduler as Scheduler)
        client.channel = channel
        channel.start()
        client.send(client.resolveHost(null), path, true, null, headers, "GET", options, null, responseCallback)
    }

    override fun createDataSource(): MediaDataSource {
        // A fresh base source is created on each call and wrapped with the stored application
        // context.
        val baseSource = (secondary as BaseDataSourceFactory).createDataSource()
        return ContextDataSource(primary as Context, baseSource)
    }

    override fun init(adjuster: TimestampAdjust, output: ExtractorSink, idSource: TrackIdSource) {}

    override fun createParserFor(master: MasterPlaylist, previous: MediaPlaylist): StreamParser {
        // Same pairing as createParser, but around a text parser built from the master and
        // previous playlists.
        return TwoSlotHolder(PlaylistTextParser(master, previous), secondary as List<*>?)
    }

    // Reads the program table and registers a section reader for every new program PID.
    override fun consume(data: ParsableBytes) {
        // && short-circuits, so a nonzero first byte consumes only that byte and skips the table;
        // otherwise the second byte is consumed whatever its top bit.
        if (data.readUnsignedByte() == 0 && (data.readUnsignedByte() and 0x80) != 0) {
            // Skips the remaining six header bytes so the reader sits on the first program entry.
            data.skipBytes(6)
            // Each entry is 4 bytes: a 16-bit program number, 3 reserved bits and a 13-bit PID.
            // For example, 12 bytes left gives 3 entries.
            val programCount = data.bytesLeft() / 4
            val parser = secondary as TsParser
            // Integer division drops a partial entry: 13 bytes left gives 3 entries, and the
            // thirteenth byte is never read.
            var index = 0
            while (index < programCount) {
                val bits = primary as BitReader
                // Each four-byte entry is copied into the shared bits.data and read from position
                // 0, so one BitReader serves every entry.
                data.readBytes(0, 4, bits.data)
                bits.setPosition(0)
                val programNumber = bits.readBits(16)
                bits.skipBits(3)
                // Entries with program number 0 carry no PMT PID, so their 13 PID bits are
                // skipped.
                if (programNumber == 0) {
                    bits.skipBits(13)
                } else {
                    // For entry bytes 00 01 E1 00, programNumber is 1, the reserved bits 111 are
                    // skipped, and the PID is 0x100, which is 256.
                    val pid = bits.readBits(13)
                    // Only PIDs without a reader get one, so a repeated table neither replaces
                    // readers nor raises remainingPmts twice.
                    if (parser.readers.get(pid) == null) {
                        parser.readers.put(pid, SectionHandler(PmtReader(parser, pid)))
                        parser.remainingPmts++
                    }
                }
                index++
            }
            // Unless mode is 2, the reader on PID 0 is removed after the first table, so later
            // association tables are ignored.
            if (parser.mode != 2) {
                parser.readers.remove(0)
            }
        }
    }

    /**
     * Synchronized so the key map and the listing-then-submitting order stay consistent. A runner
     * is listed under its key before it is submitted.
     */
    @Synchronized
    fun submit(spec: TaskSpec) {
        val key = spec.key
        val runner = TaskRunner()
        runner.owner = this
        runner.spec = spec
        @Suppress("UNCHECKED_CAST")
        val tasksByKey = primary as HashMap<Any?, MutableList<Any?>>
        // Runners with the same key share one list: two specs keyed "a" leave tasksByKey["a"]
        // holding both runners in submit order.
        if (tasksByKey.containsKey(key)) {
            tasksByKey[key]!!.add(runner)
        } else {
            val list = ArrayList<Any?>(4)
            list.add(runner)
            tasksByKey[key] = list
        }
        // A pool thread may start the runner before runner.future is assigned, so runner code
        // cannot count on future being set when it begins.
        runner.future = (secondary as ThreadPoolExecutor).submit(runner)
    }

    override fun onResult(code: Int, result: JSONObject?) {
        // On code 0 the active call is recorded before the callback is notified, so the callback
        // sees it.
        if (code == 0) {
            // A failed result leaves the previously recorded call in place.
            CallRegistry.shared.activeCall = primary as com.raldazo.im.call.internal.CallSession?
        }
        (secondary as androidx.core.view.MultiRoleHelper).onCallResult(code, result)
    }

    // Reports whether the format can be played through audio offload on this device.
    fun offloadSupport(format: androidx.media3.common.o_2, audioAttributes: androidx.media3.common.d_2): OffloadSupport {
        // Below API 29, or with a sampleRate of -1, the result is unsupported without any system
        // query or caching.
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= 29) {
            val sampleRate = format.G
            // The variable-rate query runs before the encoding checks, so even an unsupported
            // format fills the cache.
            if (sampleRate != -1) {
                // The variable-rate answer is queried once and cached in secondary. A null context
                // caches false.
                val cached = secondary as Boolean?
                val variableRateSupported: Boolean
                if (cached != null) {
                    variableRateSupported = cached
                } else {
                    val context = primary as Context?
                    if (context != null) {
                        val parameters = AudioServices.getAudioManager(context)
                            .getParameters("offloadVariableRateSupported")
                        // Only the exact reply offloadVariableRateSupported=1 counts; null or any
                        // other text caches false, and later calls reuse the cached value until
                        // clear() empties the slot.
                        secondary = parameters != null && parameters == "offloadVariableRateSupported=1"
                    } else {
                        secondary = false
                    }
                    variableRateSupported = secondary as Boolean
                }
                // An encoding of 0, or an API level below the minimum MediaUtil gives for the
                // encoding, ends as unsupported.
                val encoding = D_2.c(format.n!!, format.k)
                if (encoding != 0 && sdkInt >= MediaUtil.minSdkForEncoding(encoding)) {
                    // A channel count with no mask maps to 0, which ends as unsupported before any
                    // format is built.
                    val channelMask = MediaUtil.channelMaskForCount(format.F)
                    if (channelMask == 0) {
                        return OffloadSupport.UNSUPPORTED
                    }
                    val audioFormat = try {
                        AudioFormat.Builder()
                            .setSampleRate(sampleRate)
                            .setChannelMask(channelMask)
                            .setEncoding(encoding)
                            .build()
                    } catch (error: IllegalArgumentException) {
                        // Building the format can throw IllegalArgumentException for a value it
                        // rejects; that case also ends as unsupported.
                        return OffloadSupport.UNSUPPORTED
                    }
                    // From API 31, getPlaybackOffloadSupport returns 0 for unsupported and 2 for
                    // gapless support. Gapless is reported only above API 32; older levels never
                    // set it.
                    if (sdkInt >= 31) {
                        val playbackOffloadSupport =
                            AudioManager.getPlaybackOffloadSupport(audioFormat, audioAttributes.a())
                        if (playbackOffloadSupport == AudioManager.PLAYBACK_OFFLOAD_NOT_SUPPORTED) {
                            return OffloadSupport.UNSUPPORTED
                        }
                        val builder = h_2()
                        val gaplessSupported = sdkInt > 32 && playbackOffloadSupport == AudioManager.PLAYBACK_OFFLOAD_GAPLESS_SUPPORTED
                        builder.a = true
                        builder.b = gaplessSupported
                        builder.c = variableRateSupported
                        return builder.a()
                    }
                    // API 29 and 30 use the boolean check, which cannot tell gapless apart, so
                    // builder.b stays at its default.
                    if (!AudioManager.isOffloadedPlaybackSupported(audioFormat, audioAttributes.a())) {
                        return OffloadSupport.UNSUPPORTED
                    }
                    val builder = h_2()
                    builder.a = true
                    builder.c = variableRateSupported
                    return builder.a()
                }
                return OffloadSupport.UNSUPPORTED
            }
        }
        return OffloadSupport.UNSUPPORTED
    }

    fun freeImageSlots(): Int {
        D4_2.a()
        androidx.core.util.c_2.f("The ImageReader is not initialized.", (primary as c0?) != null)
        val reader = primary as c0
        // Read under reader.a so the two fields come from one consistent state.
        synchronized(reader.a) {
            // With reader.d.L() at 4 and reader.b at 3, the result is 1.
            return reader.d.L() - reader.b
        }
    }

    /**
     * Null returns null, and number listeners and existing wrappers come back unchanged. Only
     * other listeners are wrapped, so a wrapper is never wrapped twice.
     */
    fun wrapKeyListener(listener: KeyListener?): KeyListener? {
        if (listener !is NumberKeyListener) {
            if (listener is EmojiKeyWrapper) {
                return listener
            }
            if (listener == null) {
                return null
            }
            if (listener is NumberKeyListener) {
                return listener
            }
            // Each call on a listener that is not yet wrapped makes a new EmojiKeyWrapper.
            return EmojiKeyWrapper(listener)
        }
        return listener
    }

    fun sizeConstraint(): SizeConstraint {
        // A primary of another type throws ClassCastException instead of this exception.
        val constraint = primary as SizeConstraint?
        if (constraint != null) {
            return constraint
        }
        throw UninitializedPropertyAccessException("lateinit property sizeConstraint has not been initialized")
    }

    fun loadAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        // primary must be an EditText, as in the EditText constructor, and !! asserts that its
        // context is non-null.
        val context = (primary as EditText).getContext()!!
        // Attribute 14 defaults to true when absent. recycle runs in finally, even if reading
        // throws.
        val attributes = context.obtainStyledAttributes(attrs, Styleables.editText, defStyleAttr, 0)

        val flagActive: Boolean = try {
            if (attributes.hasValue(14)) {
                attributes.getBoolean(14, true)
            } else {
                true
            }
        } finally {
            attributes.recycle()
        }

        // Going through setEnabled means a value equal to the watcher's current state changes
        // nothing.
        setEnabled(flagActive)
    }

    /**
     * Stream keys filter the playlist only when present and non-empty. Otherwise the parsed
     * playlist is returned as is.
     */
    @Throws(IOException::class)
    override fun parse(uri: Uri, input: StreamInput): Any? {
        // The wrapped parser's result must be a FilterablePlaylist, or the cast throws, even when
        // no keys are set.
        val playlist = (primary as StreamParser).parse(uri, input) as FilterablePlaylist
        val streamKeys = secondary as List<*>?
        return if (streamKeys != null && !streamKeys.isEmpty()) {
            playlist.copyWithKeys(streamKeys) as FilterablePlaylist
        } else {
            playlist
        }
    }

    /**
     * A null connection stays null, and an existing wrapper is not wrapped again.
     */
    fun wrapInputConnection(inputConnection: InputConnection?, editorInfo: EditorInfo?): EmojiConnectionWrapper? {
        // The wrapper is built around the EditText held as the helper's primary, not around this
        // holder's primary.
        val editHelper = secondary as EmojiEditHelper
        var connection = inputConnection
        if (connection != null) {
            val owner = editHelper.helper
            if (connection !is EmojiConnectionWrapper) {
                connection = EmojiConnectionWrapper(owner.primary as EditText, connection, editorInfo)
            }
        }
        // The cast holds because any non-null connection is either already a wrapper or was just
        // wrapped.
        return connection as EmojiConnectionWrapper?
    }

    fun logUploadError(errorCode: Int, message: String?) {
        // LogUploadCallback calls this only for nonzero codes; a null message prints as null in
        // the text.
        r_2.E(
            "J-Logger",
            "uploadLogger error, code is $errorCode, msg is $message",
        )
    }

    // Always ends in a NullPointerException once the checks have passed.
    fun acquireNextImage() {
        D4_2.a()
        androidx.core.util.c_2.f(
            "Too many acquire images. Close image to be able to process next.",
            freeImageSlots() > 0,
        )
        throw NullPointerException()
    }

    /**
     * Does nothing when no session is held. Sends event 503 with the user id and flag.
     */
    fun w(userId: String?, enable: Boolean) {
        // A null secondary skips the send without notice; a value there that is not a session
        // throws ClassCastException.
        val callSession = secondary as com.raldazo.im.call.internal.CallSession?
        if (callSession != null) {
            val payload = HashMap<String, Any?>()
            payload["enable"] = enable
            payload["userId"] = userId
            callSession.postPayload(503, payload)
        }
    }

    /**
     * Same as w, but sends event 504.
     */
    fun x(userId: String?, enable: Boolean) {
        val callSession = secondary as com.raldazo.im.call.internal.CallSession?
        if (callSession != null) {
            val payload = HashMap<String, Any?>()
            payload["enable"] = enable
            payload["userId"] = userId
            callSession.postPayload(504, payload)
        }
    }

    /**
     * No-op when the state is unchanged. The init callback is removed under the registry write
     * lock, and text is refreshed only when enabling.
     */
    fun setEnabled(enabled: Boolean) {
        val watcher = (secondary as EmojiEditHelper).helper.secondary as EmojiWatcher
        // Comparing first makes repeated calls free: setEnabled(true) on an enabled watcher
        // neither touches the registry nor refreshes text.
        if (watcher.enabled != enabled) {
            if (watcher.initCallback != null) {
                val registry = EmojiRegistry.get()
                val callback = watcher.initCallback
                androidx.core.util.c_2.e(callback, "initCallback cannot be null")
                // The write lock keeps registry readers and other writers out while the callback
                // is removed, and the unlock in finally runs even if remove throws.
                val lock: ReentrantReadWriteLock = registry.lock
                lock.writeLock().lock()
                try {
                    // The callback is removed on every change in either direction, before the flag
                    // flips.
                    registry.callbacks.remove(callback)
                } finally {
                    lock.writeLock().unlock()
                }
            }
            watcher.enabled = enabled
            if (enabled) {
                val loadState = EmojiRegistry.get().loadState()
                EmojiWatcher.refresh(watcher.editText, loadState)
            }
        }
    }

    /**
     * Order is minWidth, maxWidth, minHeight, maxHeight. Each sizeConstraint() call throws if
     * primary is unset.
     */
    fun sizeBounds(): Array<String> {
        // With sides 10, 100, 20 and 200, the result is ["10", "100", "20", "200"]; each of the
        // four reads repeats the null check.
        val sizes = arrayOf(
            sizeConstraint().minWidth,
            sizeConstraint().maxWidth,
            sizeConstraint().minHeight,
            sizeConstraint().maxHeight,
        ).toList()
        val values = ArrayList<String>(sizes.size)
        val iterator = sizes.iterator()
        while (iterator.hasNext()) {
            values.add(iterator.next().toString())
        }
        return values.toTypedArray()
    }

    companion object {
        // Acquires or releases the playback wake lock, creating it on first use.
        @JvmStatic
        fun updateWakeLock(helper: TwoSlotHolder, enabled: Boolean, stayAwake: Boolean) {
            // Synchronizing on the holder serializes lock creation, acquire and release across
            // threads that call this method.
            synchronized(helper) {
                val helperObj: TwoSlotHolder = helper
                if (enabled && helper.secondary == null) {
                    val context = helperObj.primary as Context?
                    if (context!!.checkSelfPermission("android.permission.WAKE_LOCK")
                        != PackageManager.PERMISSION_GRANTED) {
                        PlayerLog.warn(
                            "WakeLockManager",
                            "WAKE_LOCK permission not granted, can't acquire wake lock for playback",
                        )
                        // Returning with secondary still null means the next enabling call checks
                        // the permission again.
                        return
                    }

                    val powerManager = (helperObj.primary as Context)
                        .getSystemService(Context.POWER_SERVICE) as PowerManager?
                    if (powerManager == null) {
                        PlayerLog.warn(
                            "WakeLockManager",
                            "PowerManager is null, therefore not creating the WakeLock.",
                        )
                        return
                    }
                    val wakeLock = powerManager.newWakeLock(
                        PowerManager.PARTIAL_WAKE_LOCK,
                        "ExoPlayer:WakeLockManager",
                    )
                    // The lock is stored and made non-reference-counted inside the same
                    // synchronized block, so no caller of this method sees it half set up.
                    helperObj.secondary = wakeLock
                    wakeLock.setReferenceCounted(false)
                }
                val wakeLock = helperObj.secondary as PowerManager.WakeLock? ?: return
                // Only (true, true) acquires; any other pair releases an existing lock, and when
                // no lock exists the line above has already returned.
                if (enabled && stayAwake) {
                    wakeLock.acquire()
                    return
                }
                wakeLock.release()
            }
        }
    }
}
