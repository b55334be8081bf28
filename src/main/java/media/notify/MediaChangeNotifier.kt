/*
 * Routes three unrelated flows through one set of untyped fields: each constructor fills the
 * fields with different objects, and each method casts them back to the types its own constructor
 * stored. The first constructor prepares three UriObserver instances, the media store content URIs
 * and a Flutter MethodChannel, which registerObserver and notifyChange then use. The second keeps
 * a MultiRoleCallback, a Handler and an optional SurroundDetector for onCapabilitiesChanged. The
 * third keeps a RequestDispatcher and a request's arguments, so that onResponse can clear cached
 * DNS results, resend the same request to another host or deliver the response.
 */
package media.notify

import android.content.Context
import android.media.AudioDeviceInfo
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import audio.AudioListener
import audio.OutputCapabilities
import audio.OutputSink
import audio.SurroundDetector
import cache.ResourceCache
import callback.ChangeCallback
import com.google.android.exoplayer2.MultiRoleCallback
import dns.DnsRecord
import dns.DnsRecorder
import event.PlayerEvent
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import net.RequestDispatcher
import observer.UriObserver
import org.json.JSONObject
import request.RequestInfo
import request.ResponseFilter
import response.ApiResponse
import util.ParamsSanitizer

class MediaChangeNotifier {
    var channel: Any? = null
    val context: Any?
    val audioObserver: Any?
    val imageObserver: Any?
    var enabled: Boolean = false
    val state: Any?
    val imageUri: Any?
    val videoObserver: Any?
    var videoUri: Any? = null
    var audioUri: Any? = null

    /**
     * All three observers post to the given handler. Nothing is registered here, so
     * registerObserver must be called with each observer and its URI before any change is
     * reported.
     */
    constructor(applicationContext: Context, messenger: BinaryMessenger, handler: Handler) {
        context = applicationContext
        audioObserver = UriObserver(this, 3, handler)
        imageObserver = UriObserver(this, 1, handler)
        videoObserver = UriObserver(this, 2, handler)
        state = com.fluttercandies.photo_manager.core.utils.e.a()
        imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        channel = MethodChannel(messenger, "com.fluttercandies/photo_manager/notify")
    }

    constructor(
        context: Context,
        listener: MultiRoleCallback?,
        attributes: androidx.media3.common.d_2?,
        routedDevice: AudioDeviceInfo?,
    ) {
        // Keeps the application context, so the field does not hold on to the possibly
        // shorter-lived context that was passed in.
        this.context = context.applicationContext
        audioObserver = listener
        channel = attributes
        audioUri = routedDevice
        // On a thread without a looper this falls back to the main looper, so construction also
        // works from worker threads. The resulting Handler is shared with the SurroundDetector.
        val looper = Looper.myLooper() ?: Looper.getMainLooper()
        imageObserver = Handler(looper, null)
        videoObserver = AudioListener(this)
        state = ChangeCallback(this, 4)
        val manufacturer = Build.MANUFACTURER
        // only these vendors expose the external surround sound setting
        val uri: Uri? = if (manufacturer == "Amazon" || manufacturer == "Xiaomi") {
            Settings.Global.getUriFor("external_surround_sound_enabled")
        } else {
            null
        }
        // On other vendors imageUri stays null and no surround setting is watched.
        imageUri = if (uri != null) {
            SurroundDetector(this, imageObserver as Handler, (this.context as Context).contentResolver, uri)
        } else {
            null
        }
    }

    /**
     * Stores a request's arguments unchanged, so that onResponse can hand the same values to
     * RequestDispatcher.execute when it retries on another host.
     */
    constructor(
        dispatcher: RequestDispatcher?,
        host: RequestHost?,
        filter: ResponseFilter?,
        url: String?,
        enabled: Boolean,
        payload: RequestPayload?,
        headers: HashMap<String, String>?,
        method: String?,
        info: RequestInfo?,
        callback: ResponseCallback?,
    ) {
        channel = dispatcher
        context = host
        audioObserver = filter
        imageObserver = url
        this.enabled = enabled
        state = payload
        imageUri = headers
        videoObserver = method
        videoUri = info
        audioUri = callback
    }

    @Suppress("UNCHECKED_CAST")
    fun onResponse(response: ApiResponse, records: ArrayList<*>?, body: JSONObject?) {
        val dispatcher = channel as RequestDispatcher
        (dispatcher.dnsRecorder as DnsRecorder).record(records)
        // clearCache is set when the record's confidence contains "forsure", or when it contains
        // "maybe" and the source names one of the three resolvers. For example, "maybe" from "doh"
        // clears the cache, while "maybe" from any other source does not.
        var clearCache = false
        if (records != null && records.size > 0) {
            val record = cn.jiguang.a.Shorthands.lastItem(1, records) as DnsRecord
            val source = record.source
            val fromResolver = source != null &&
                (source.contains("customized") || source.contains("doh") || source.contains("dnspod"))
            val confidence = record.confidence
            if (confidence != null && confidence.contains("forsure")) {
                clearCache = true
            } else if (confidence != null && confidence.contains("maybe") && fromResolver) {
                clearCache = true
            }
        }
        if (clearCache) {
            val cache = dispatcher.resourceCache as ResourceCache
            val hostName = (context as RequestHost).host
            if (hostName != null) {
                val entries = cache.entries
                // The host is cleared in both the primary and the alternate map. Each map is read
                // again and null-checked before use, and each write to resolved happens while
                // holding that entry's monitor.
                if (entries != null && entries[hostName] != null) {
                    val entry = cache.entries[hostName]
                    if (entry != null) {
                        synchronized(entry) {
                            entry.resolved = null
                        }
                    }
                }
                val altEntries = cache.altEntries
                if (altEntries != null && altEntries[hostName] != null) {
                    val entry = cache.altEntries[hostName]
                    if (entry != null) {
                        synchronized(entry) {
                            entry.resolved = null
                        }
                    }
                }
            }
        }
        val matches = (audioObserver as ResponseFilter).matches(response, body)
        val callback = audioUri as ResponseCallback?
        val payload = state as RequestPayload
        // For a matching response that has not failed, the condition below gives these results:
        // 200 and 502 are retried, while 404 and 501 are not. A code of -5 is not retried, but
        // -1500 is, because values at or below -1000 pass the last check.
        val code = response.code
        // a matching response is retried unless it failed outright or carries one of these codes
        val retryable = matches && (response.isFailed() ||
            (code != -2 && (code != 100 && (code <= 300 || code >= 500 || code == 406) && code != 501 &&
                code != 573 && code != 579 && code != 608 && code != 612 && code != 614 && code != 616 &&
                code != 619 && code != 630 && code != 631 && code != 640 && code != 701 &&
                (code >= -1 || code <= -1000))))
        // A cache clear sends the response down the retry path even when it would otherwise be
        // delivered at once.
        if (!retryable && !clearCache) {
            payload.data = null
            dispatcher.deliver(response, body, callback)
            return
        }
        // When another host exists, the response is not delivered here; the callback goes along
        // with the new request instead. With no host left, the response falls through to normal
        // delivery.
        val host = dispatcher.nextHost(response)
        if (host != null) {
            (channel as RequestDispatcher).execute(
                host,
                imageObserver as String?,
                enabled,
                payload.data,
                imageUri as HashMap<String, String>?,
                videoObserver as String?,
                audioObserver as ResponseFilter,
                videoUri as RequestInfo?,
                audioUri as ResponseCallback?,
            )
            // payload.data is cleared on every exit path; on the retry path this happens only
            // after execute has already received it.
            payload.data = null
            return
        }
        payload.data = null
        dispatcher.deliver(response, body, callback)
    }

    fun onCapabilitiesChanged(capabilities: OutputCapabilities) {
        // Acts only when enabled is true, which the second constructor never sets, and only when
        // the capabilities differ from the last value kept in videoUri.
        if (enabled && capabilities != videoUri as OutputCapabilities?) {
            videoUri = capabilities
            val sink = (audioObserver as MultiRoleCallback).target as OutputSink
            // The sink is synced before its capabilities are read. The event is posted only if the
            // sink already had capabilities and they differ from the new ones.
            sink.syncState()
            val current = sink.capabilities
            if (current != null && capabilities != current) {
                sink.capabilities = capabilities
                sink.eventSink?.post(-1, PlayerEvent(22))
            }
        }
    }

    /**
     * A null uri becomes the string "null" through Kotlin's toString on a nullable value. id and
     * galleryId are added only when they are non-null, so the receiver must treat both as
     * optional.
     */
    fun notifyChange(uri: Uri?, changeType: String, id: Long?, galleryId: Long?, mediaType: Int) {
        val params = hashMapOf(
            "platform" to "android",
            "uri" to uri.toString(),
            "type" to changeType,
            "mediaType" to mediaType
        )

        if (id != null) {
            params.put("id", id)
        }
        if (galleryId != null) {
            params.put("galleryId", galleryId)
        }
        ParamsSanitizer.sanitize(params)
        (channel as MethodChannel).invokeMethod("change", params)
    }

    /**
     * Registers with notifyForDescendants set to true, so changes anywhere below uri are reported
     * too. The uri is stored on the observer only after registration returns.
     */
    fun registerObserver(observer: UriObserver, uri: Uri) {
        (context as Context).contentResolver.registerContentObserver(uri, true, observer)
        observer.uri = uri
    }
}
