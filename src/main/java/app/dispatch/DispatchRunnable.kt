/*
 * Holds one deferred action and runs it when posted, choosing the action by the integer kind and
 * using up to three captured objects. run casts owner, payload and extra to the types its kind
 * expects and forwards them, so whoever builds the runnable must pass objects in the order and
 * types that kind casts to. Most kinds are single calls into camera, fragment, player, web view,
 * call-listener and message-listener code. Kind 13 turns a stored media message into a cache path,
 * checks whether the server accepts ranged requests and how long the file is, then queues either
 * slice downloads or one whole-file download, reporting each early exit through the callback
 * handler as a numbered code. Kind 24 reads an external tool's output through extractMetadata, and
 * every unlisted kind falls through to the last branch, which sends an error to a global event
 * sink.
 */
package app.dispatch

import C0.F_2
import C0.P_2
import C0.y

import android.graphics.Rect
import android.hardware.camera2.CameraCaptureSession
import android.media.AudioTrack
import android.os.Environment
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.webkit.ClientCertRequest
import android.webkit.WebResourceRequest
import android.webkit.WebView

import androidx.camera.core.x_2
import androidx.fragment.app.C0_2
import androidx.fragment.app.q0_2
import androidx.fragment.app.v0_2
import androidx.fragment.app.x0_2
import androidx.media3.common.M_2
import androidx.media3.exoplayer.D_2
import androidx.media3.exoplayer.T
import androidx.media3.exoplayer.source.A_2

import com.google.android.exoplayer2.TwoSlotHolder
import com.google.android.exoplayer2.o0_2
import com.google.android.gms.internal.mlkit_vision_barcode.J5_2
import com.google.android.gms.internal.mlkit_vision_barcode.K5_2
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.I_2
import com.google.common.collect.ImmutableList
import com.google.common.collect.d1_2
import com.google.common.reflect.w_2
import com.raldazo.im.call.internal.CallController
import com.raldazo.im.interfaces.IMessageManager
import com.raldazo.im.internal.MediaDownloadHandler
import com.raldazo.im.internal.MessageManager
import com.raldazo.im.internal.DownloadMediaErrorNotifier
import com.raldazo.im.internal.RecallMessageCallback
import com.raldazo.im.internal.MessageUpdateCallback
import com.raldazo.im.internal.model.messages.GroupReadNtfMessage
import com.raldazo.im.internal.model.messages.ReadNtfMessage
import com.raldazo.im.model.Conversation
import com.raldazo.im.model.MediaMessageContent
import com.raldazo.im.model.Message
import com.raldazo.im.model.UserInfo
import com.raldazo.im.model.messages.ImageMessage
import com.raldazo.im.model.messages.VideoMessage
import com.raldazo.im.model.messages.VoiceMessage

import io.flutter.plugin.common.EventChannel
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi

import java.io.File
import java.io.InputStream
import java.net.HttpURLConnection
import java.util.concurrent.ExecutorService
import java.util.concurrent.ThreadPoolExecutor

import org.apache.tika.metadata.Metadata
import org.apache.tika.parser.external.ExternalParser
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import u3.B_2

import app.call.CallEventListener
import app.download.DownloadInfo
import app.download.DownloadSlice
import app.download.DownloadTask
import app.download.MediaDownloader
import app.download.SliceListener
import app.download.SliceTask
import app.chat.ExtendedMessage
import app.transfer.DownloadHolder
import app.util.IoUtils

/**
 * Runs one of several deferred actions, selected by [kind], on the captured objects.
 */
class DispatchRunnable(
    val owner: Any?,
    val kind: Int,
    val payload: Any?,
    val extra: Any?
) : Runnable {
    /**
     * Each branch casts the three captured values to its own types, and a value of the wrong type
     * throws ClassCastException at the point where it is cast. Nothing is returned, so results
     * only reach the callbacks, listeners and objects that each branch touches.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // Exactly one of the two runnables runs: payload when the processor's enabled flag
                // is set, extra otherwise.
                if ((owner as DefaultSurfaceProcessor).enabled) (payload as Runnable).run() else (extra as Runnable).run()
            }
            1 -> {
                val image = payload as x_2
                val completer = extra as androidx.concurrent.futures.h_2
                val manager = owner as DefaultSurfaceProcessor
                // a on the completer is called with null only after the delegate's handle returns
                // normally. A RuntimeException goes to b instead, and any other Throwable escapes
                // run uncaught.
                try {
                    manager.delegate.handle(image)
                    completer.a(null)
                } catch (e: RuntimeException) {
                    completer.b(e)
                }
            }
            2 -> {
                (owner as w_2).i(payload as SurfaceEdgeHandle, extra as Map.Entry<*, *>)
            }
            3 -> {
                val listener = (owner as C0.f_2).c
                val transport = payload as String?
                val loadInfo = listener.target as C0.v_2
                // The transport string is stored on the target even when the channel yields no
                // data listener below.
                loadInfo.c = transport
                val channel = extra as C0.e
                val dataListener: P_2? = channel.l()
                val period: y = loadInfo.d
                // With no data listener, nothing is put into the message channel's map and v keeps
                // its value. i on the period is still called afterwards in both cases.
                if (dataListener != null) {
                    val client: C0.q_2 = period.d
                    val port = channel.f()
                    val messageChannel: F_2 = client.i
                    messageChannel.c.put(port, dataListener)
                    period.v = true
                }
                period.i()
            }
            4 -> {
                // Takes a from owner and passes it, along with the session and surface, to a
                // static helper.
                androidx.camera.camera2.internal.compat.b_2.a(
                    (owner as androidx.camera.camera2.internal.compat.l_2).a,
                    payload as CameraCaptureSession,
                    extra as Surface
                )
            }
            5 -> {
                // Wraps payload and the completer in a DispatchTask of kind 23 and passes it to
                // execute on owner instead of running the work inline here.
                DispatchTask(
                    23,
                    payload as v.j_2,
                    extra as androidx.concurrent.futures.h_2
                ).let {
                    (owner as androidx.camera.core.impl.utils.executor.k_2).execute(it)
                }
            }
            6 -> {
                val container = owner as ViewGroup
                val effect = extra as androidx.fragment.app.f_2
                // endViewTransition runs first so the container can finish removing a view it held
                // back during a transition. Only after that is the effect passed into its chain.
                container.endViewTransition(payload as View)
                effect.c.a.c(effect)
            }
            7 -> {
                val controller = extra as androidx.fragment.app.m
                val inFragment = (owner as C0_2).c
                val outFragment = (payload as C0_2).c
                val isPop = controller.o
                val transitionImpl: v0_2? = q0_2.a
                // The controller's o flag picks which fragment's enterTransitionCallback is read:
                // the one from payload when set, the one from owner otherwise.
                if (isPop) {
                    outFragment.enterTransitionCallback
                } else {
                    inFragment.enterTransitionCallback
                }
            }
            8 -> {
                // Passes the view and the rectangle to the static g, and does nothing else for
                // this kind.
                x0_2.g(payload as View, extra as Rect)
            }
            9 -> {
                val player = owner as T
                val queue: List<*> = (payload as d1_2).b()
                val collector: s0.c_2 = player.c
                val exoPlayer: D_2 = collector.g
                val tracker: E2.a_2 = collector.d
                // ImmutableList.copyOf stores an immutable snapshot, so later changes to the
                // source list do not reach the tracker.
                tracker.c = ImmutableList.copyOf(queue as List<Any>)
                // For a non-empty list, f becomes its first entry and g becomes extra. For an
                // empty list, f and g keep their earlier values.
                if (!queue.isEmpty()) {
                    tracker.f = queue[0] as A_2?
                    tracker.g = extra as A_2
                }
                // e is computed only while it is unset, from the player, the new list, f and b. An
                // existing e is therefore kept across list updates.
                if ((tracker.e as A_2?) == null) {
                    tracker.e = E2.a_2.g(
                        exoPlayer,
                        tracker.c as ImmutableList<A_2>,
                        tracker.f as A_2?,
                        tracker.b as M_2?
                    )
                }
                // q is called last, with the player's p0 result, once the list and the e slot are
                // settled.
                tracker.q(exoPlayer.p0())
            }
            10 -> {
                // Runs the same steps as kind 9 for the other player types, using h instead of g
                // to compute e and r instead of q at the end.
                val player = owner as com.google.android.exoplayer2.T
                val queue: List<*> = (payload as d1_2).b()
                val collector: N2.f_2 = player.c
                val exoPlayer: com.google.android.exoplayer2.v_2 = collector.g
                val tracker: E2.a_2 = collector.d
                tracker.c = ImmutableList.copyOf(queue as List<Any>)
                if (!queue.isEmpty()) {
                    tracker.f = queue[0] as o3.w_2?
                    tracker.g = extra as o3.w_2
                }
                if ((tracker.e as o3.w_2?) == null) {
                    tracker.e = E2.a_2.h(
                        exoPlayer,
                        tracker.c as ImmutableList<o3.w_2>,
                        tracker.f as o3.w_2?,
                        tracker.b as o0_2?
                    )
                }
                tracker.r(exoPlayer.p0())
            }
            11 -> {
                ((owner as Map.Entry<*, *>).value as CallEventListener)
                    .onUserEvent((payload as UserInfo).userId, extra as ArrayList<*>)
            }
            12 -> {
                // Sends the same notification as kind 11, but the id is the controller's own
                // session user and the listener comes from payload.
                val controller = owner as CallController
                ((payload as Map.Entry<*, *>).value as CallEventListener)
                    .onUserEvent(controller.session.userId, extra as ArrayList<*>)
            }
            13 -> {
                // Each early exit posts a DownloadMediaErrorNotifier to the callback handler with
                // a code: 0 when no message is found, 1 for non-media content, 2 for an empty url,
                // 3 when the app key or user id is empty, and 4 when no cache folder can be made.
                // A null callback makes these exits silent.
                val manager = owner as MessageManager
                val core = manager.context
                val storeId = core.storeId()
                // payload may be null, and it is passed to findMessage unchanged along with the
                // store id.
                val requestedId = payload as String?
                val message = core.db.findMessage(storeId, requestedId)
                val callback = extra as IMessageManager.IDownloadMediaMessageCallback?
                if (message == null) {
                    if (callback != null) {
                        core.callbackHandler.post(DownloadMediaErrorNotifier(callback, 0))
                    }
                } else if (message.content !is MediaMessageContent) {
                    if (callback != null) {
                        core.callbackHandler.post(DownloadMediaErrorNotifier(callback, 1))
                    }
                } else {
                    val content = message.content as MediaMessageContent
                    if (TextUtils.isEmpty(content.url)) {
                        if (callback != null) {
                            core.callbackHandler.post(DownloadMediaErrorNotifier(callback, 2))
                        }
                    } else {
                        // The local name is the message id, or the client message number when the
                        // id is null, then an underscore, then the last path segment of the url.
                        // For id m1 and a url ending in /media/b.jpg, the name is m1_b.jpg.
                        val builder = StringBuilder()
                            .append(if (message.messageId != null) message.messageId else message.clientMsgNo.toString())
                            .append("_")
                        val url = content.url
                        var fileName: String? = null
                        if (TextUtils.isEmpty(url)) {
                            Log.e("FileUtils", "getFileNameWithPath path should not be null!")
                        } else {
                            val slashIndex = url.lastIndexOf("/")
                            fileName = if (slashIndex != -1) url.substring(slashIndex + 1) else null
                        }
                        val name = builder.append(fileName).toString()
                        // The media subclass picks the folder segment, and any other
                        // MediaMessageContent goes under file.
                        val type = when (content) {
                            is ImageMessage -> "image"
                            is VoiceMessage -> "voice"
                            is VideoMessage -> "video"
                            else -> "file"
                        }
                        val userId = core.userId
                        val appKey = core.appKey
                        val context = core.context
                        if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(userId)) {
                            // Files land under appKey/userId/type inside a cache directory. For
                            // example, app key K, user u1 and an image give K/u1/image/m1_b.jpg.
                            val relativePath = "$appKey/$userId/$type"
                            // prefer the external cache when it is mounted, otherwise use the internal cache
                            var externalPath: String? = null
                            if (Environment.getExternalStorageState() == "mounted") {
                                val folder = File(context.externalCacheDir, relativePath)
                                // The folder must already exist or be created by mkdirs. Otherwise
                                // externalPath stays null and the internal cache is tried next.
                                if (folder.exists() || folder.mkdirs()) {
                                    externalPath = File(folder, name).path
                                }
                            }
                            // The internal cache gives an empty string when its folder cannot be
                            // made, and the check below turns that into code 4.
                            val resultPath: String = externalPath ?: File(
                                context.cacheDir,
                                relativePath
                            ).let { folder ->
                                if (folder.exists() || folder.mkdirs()) File(folder, name).path else ""
                            }
                            if (TextUtils.isEmpty(resultPath)) {
                                if (callback != null) {
                                    core.callbackHandler.post(DownloadMediaErrorNotifier(callback, 4))
                                }
                            } else {
                                val downloader = MediaDownloader.holder
                                val messageId = message.messageId
                                val fileUrl = content.url
                                val handler = MediaDownloadHandler(manager, callback, content, message)
                                // If the downloader's primary map already holds this message id,
                                // nothing is queued and the callback is not told anything.
                                if (!((downloader.target as TwoSlotHolder).primary as HashMap<*, *>).containsKey(messageId)) {
                                    // a ranged request answered with 206 and Content-Range means slices can be fetched in parallel
                                    var rangeConnection: HttpURLConnection? = null
                                    // Any exception during the probe counts as no range support.
                                    // The finally block disconnects the connection whether or not
                                    // it ever connected.
                                    val canMultiThread = try {
                                        val conn = IoUtils.openConnection(fileUrl)
                                        rangeConnection = conn
                                        conn.requestMethod = "GET"
                                        conn.readTimeout = 5000
                                        conn.connectTimeout = 5000
                                        // Asking for bytes 0-1 keeps the probe response tiny.
                                        // Identity encoding asks the server for an uncompressed
                                        // body, so the byte range refers to the raw file.
                                        conn.setRequestProperty("Range", "bytes=0-1")
                                        conn.setRequestProperty("Accept-Encoding", "identity")
                                        conn.connect()
                                        // Only a 206 answer that also carries a non-empty
                                        // Content-Range header enables slicing. A 200 means the
                                        // server ignored the range and sent the whole body.
                                        if (conn.responseCode != HttpURLConnection.HTTP_PARTIAL) {
                                            false
                                        } else {
                                            !TextUtils.isEmpty(conn.getHeaderField("Content-Range"))
                                        }
                                    } catch (e: Exception) {
                                        Log.e("h", "checkSupportResumeTransfer", e)
                                        false
                                    } finally {
                                        rangeConnection?.disconnect()
                                    }

                                    // ask the server for the content length; 0 when unknown
                                    val methods = arrayOf("GET")
                                    var length = 0L
                                    // Tries each listed method in turn and stops at the first 2xx
                                    // answer. A failed or non-2xx attempt leaves length at 0.
                                    for (method in methods) {
                                        var connection: HttpURLConnection? = null
                                        try {
                                            val conn = IoUtils.openConnection(fileUrl)
                                            connection = conn
                                            conn.requestMethod = method
                                            conn.connectTimeout = 5000
                                            conn.readTimeout = 5000
                                            conn.setRequestProperty("Accept-Encoding", "identity")
                                            conn.setRequestProperty("Connection", "close")
                                            conn.connect()
                                            if (conn.responseCode >= 200 && conn.responseCode < 300) {
                                                // HttpURLConnection reports contentLength as -1 when
                                                // the length is unknown or larger than
                                                // Integer.MAX_VALUE. Either case fails the length >
                                                // 0 test below and sends the file down the
                                                // whole-file path.
                                                length = conn.contentLength.toLong()
                                                break
                                            }
                                        } catch (e: Exception) {
                                            Log.e("h", "getMediaLength", e)
                                        } finally {
                                            if (connection != null) {
                                                try {
                                                    connection.disconnect()
                                                } catch (e: Exception) {
                                                    Log.e("h", "getMediaLength", e)
                                                }
                                            }
                                        }
                                    }

                                    // This is the same holder whose primary map was checked above,
                                    // and every slice or whole-file task goes to its submit.
                                    val executor = downloader.target as TwoSlotHolder
                                    // Slicing needs both range support and a positive length.
                                    // Otherwise one whole-file task is queued carrying the length
                                    // found, which may be 0 or -1.
                                    if (canMultiThread && length > 0L) {
                                        // The resume record sits beside the target file, named
                                        // from the message id and .txt.
                                        val infoPath = File(
                                            File(resultPath).parent,
                                            Utils.concat2(messageId, ".txt")
                                        ).path
                                        // A readable, non-empty record resumes the download with
                                        // its saved slices. A read or parse error is logged and
                                        // handled the same as having no record.
                                        var info: DownloadInfo? = try {
                                            val json = IoUtils.readFile(infoPath)
                                            if (!TextUtils.isEmpty(json)) DownloadHolder.parseInfo(json) else null
                                        } catch (e: Exception) {
                                            Log.e("h", "getFileInfo", e)
                                            null
                                        }

                                        if (info == null) {
                                            val newInfo = DownloadInfo()
                                            newInfo.url = fileUrl
                                            newInfo.filePath = resultPath
                                            newInfo.infoPath = infoPath
                                            newInfo.length = length
                                            newInfo.tag = messageId

                                            // A file of at most 10 MiB (10485760 bytes) becomes
                                            // one slice covering bytes 0 to length - 1. A longer
                                            // file is split into four slices.
                                            val filePartSize: Long = 10 * 1024 * 1024

                                            if (filePartSize >= length) {
                                                val sliceTask = DownloadSlice()
                                                val sliceInfoPath = File(
                                                    File(infoPath).parent,
                                                    Utils.concat2(messageId, "_0")
                                                ).path
                                                sliceTask.infoPath = sliceInfoPath
                                                sliceTask.filePath = Utils.concat2(resultPath, "_0")
                                                sliceTask.index = 0
                                                // percent is 100 for the single slice and 25 for
                                                // each of the four, so the values add up to 100
                                                // either way.
                                                sliceTask.percent = 100
                                                sliceTask.startPos = 0L
                                                sliceTask.endPos = length - 1L
                                                sliceTask.sliceLength = length
                                                sliceTask.url = fileUrl
                                                sliceTask.tag = messageId
                                                // Each slice's record is written to its own file
                                                // before the main record, and its path is added to
                                                // the list stored in the main record.
                                                IoUtils.writeFile(DownloadHolder.sliceToJson(sliceTask), sliceInfoPath)
                                                newInfo.slices.add(sliceTask)
                                                newInfo.sliceInfoPathList.add(sliceTask.infoPath)
                                            } else {
                                                // four slices; the first (length % 4) slices take one extra byte
                                                val count = 4
                                                // For example, a length of 10 gives partComplete 2
                                                // and leave 2. The slices then cover bytes 0-2, 3-5,
                                                // 6-7 and 8-9, with lengths 3, 3, 2 and 2.
                                                val partComplete = length / count
                                                var leave = length % count
                                                var lastPartEnd = 0L
                                                for (i in 0 until count) {
                                                    val sliceTask = DownloadSlice()
                                                    val sliceInfoPath = File(
                                                        File(infoPath).parent,
                                                        "${messageId}_$i"
                                                    ).path
                                                    sliceTask.infoPath = sliceInfoPath
                                                    sliceTask.filePath = "${resultPath}_$i"
                                                    sliceTask.index = i
                                                    sliceTask.percent = 25
                                                    sliceTask.url = fileUrl
                                                    sliceTask.tag = messageId
                                                    sliceTask.startPos = lastPartEnd
                                                    if (leave > 0L) {
                                                        sliceTask.endPos = lastPartEnd + partComplete
                                                        sliceTask.sliceLength = partComplete + 1L
                                                        leave -= 1L
                                                    } else {
                                                        sliceTask.endPos = lastPartEnd + partComplete - 1L
                                                        sliceTask.sliceLength = partComplete
                                                    }
                                                    // Each slice starts right after the previous one
                                                    // ends, so the slices are contiguous and the last
                                                    // one ends at length - 1.
                                                    lastPartEnd = sliceTask.endPos + 1L
                                                    IoUtils.writeFile(DownloadHolder.sliceToJson(sliceTask), sliceInfoPath)
                                                    newInfo.slices.add(sliceTask)
                                                    newInfo.sliceInfoPathList.add(sliceTask.infoPath)
                                                }
                                            }
                                            //write json file
                                            val rootJson = JSONObject()
                                            // A JSONException stops filling at the key that
                                            // failed, but the keys already put are still written
                                            // to the record below.
                                            try {
                                                rootJson.put("filePath", newInfo.filePath)
                                                rootJson.put("tag", newInfo.tag)
                                                rootJson.put("infoPath", newInfo.infoPath)
                                                rootJson.put("url", newInfo.url)
                                                rootJson.put("length", newInfo.length)
                                                // isDownLoading is read from the new info before
                                                // downloading is set to true further down, so the
                                                // file holds whatever value a new DownloadInfo
                                                // starts with.
                                                rootJson.put("isDownLoading", newInfo.downloading)
                                                val sliceInfoPathJsonArray = JSONArray()
                                                for (s in newInfo.sliceInfoPathList) {
                                                    sliceInfoPathJsonArray.put(s)
                                                }
                                                rootJson.put("sliceInfoPathList", sliceInfoPathJsonArray)
                                            } catch (e: JSONException) {
                                                Log.e("h", "getSaveJsonString", e)
                                            }
                                            IoUtils.writeFile(rootJson.toString(), infoPath)
                                            info = newInfo
                                        }
                                        // Only the in-memory info is marked as downloading; the
                                        // record file is not rewritten at this point.
                                        info.downloading = true
                                        for (slice in info.slices) {
                                            // A slice whose downloaded length already reaches its
                                            // own length is skipped, so a resumed download fetches
                                            // only unfinished parts. Each remaining slice is
                                            // submitted with a SliceListener that shares this
                                            // info, using the final argument 0 where the
                                            // whole-file task uses 1.
                                            if (slice.downloadedLength >= slice.sliceLength) continue
                                            executor.submit(SliceTask(slice, SliceListener(handler, info), 0))
                                        }
                                    } else {
                                        // The whole-file task reports through a DownloadHolder
                                        // whose target is the same MediaDownloadHandler the slices
                                        // use.
                                        val task = DownloadTask()
                                        task.tag = messageId
                                        task.filePath = resultPath
                                        task.url = fileUrl
                                        task.length = length
                                        val holder = DownloadHolder()
                                        holder.target = handler
                                        executor.submit(SliceTask(task, holder, 1))
                                    }
                                }
                            }
                        } else if (callback != null) {
                            // Reached when the app key or user id is empty; it reports code 3.
                            core.callbackHandler.post(DownloadMediaErrorNotifier(callback, 3))
                        }
                    }
                }
            }
            14 -> {
                ((owner as Map.Entry<*, *>).value as IMessageManager.IMessageReadReceiptListener)
                    .onMessagesRead(
                        (payload as ExtendedMessage).conversation,
                        (extra as ReadNtfMessage).messageIds
                    )
            }
            15 -> {
                ((owner as Map.Entry<*, *>).value as IMessageManager.IMessageReadReceiptListener)
                    .onGroupMessagesRead(
                        (payload as ExtendedMessage).conversation,
                        (extra as GroupReadNtfMessage).messages
                    )
            }
            16 -> {
                val listener = (owner as Map.Entry<*, *>).value as IMessageManager.IMessageListener
                // The cast to ArrayList<Message> is unchecked, so elements of another type only
                // fail once the listener reads them.
                val deleted = extra as ArrayList<Message>
                listener.onMessageDelete(payload as Conversation, deleted)
            }
            17 -> {
                // The caller's callback, when present, hears of success first. After that, every
                // registered message listener gets onMessageRecall with the same message, and a
                // null listener map skips that step.
                val recallCallback = owner as RecallMessageCallback
                val callback = payload as IMessageManager.IRecallMessageCallback?
                val message = extra as Message?
                if (callback != null) {
                    callback.onSuccess(message)
                }
                val listeners = recallCallback.manager.messageListeners
                if (listeners != null) {
                    for (entry in listeners.entries) {
                        (entry.value as IMessageManager.IMessageListener).onMessageRecall(message)
                    }
                }
            }
            18 -> {
                // Follows the same order as kind 17: the callback's onSuccess first, then
                // onMessageUpdate to each registered listener when the map is not null.
                val updateCallback = owner as MessageUpdateCallback
                val callback = payload as IMessageManager.IMessageCallback?
                val message = extra as ExtendedMessage?
                if (callback != null) {
                    callback.onSuccess(message)
                }
                val listeners = updateCallback.manager.messageListeners
                if (listeners != null) {
                    for (entry in listeners.entries) {
                        (entry.value as IMessageManager.IMessageListener).onMessageUpdate(message)
                    }
                }
            }
            19 -> {
                (owner as IMessageManager.IGetFavoriteMessageCallback)
                    .onSuccess(payload as ArrayList<com.raldazo.im.model.FavoriteMessage>, extra as String?)
            }
            20 -> {
                val loader = owner as E2.e
                val loaderCallback = payload as K5_2
                val executor = extra as ThreadPoolExecutor
                // A null result from J5_2.a throws right away. That exception, and any Throwable
                // from the steps after it, reaches a on the loader callback and shuts the executor
                // down.
                try {
                    val fontInfo: d0.h_2 = J5_2.a(loader.b)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val config = fontInfo.b as d0.u_2
                    // The executor is stored into f while holding the lock on the config's d.
                    synchronized(config.d) {
                        config.f = executor
                    }
                    (fontInfo.b as d0.j_2).a(d0.o_2(loaderCallback, executor))
                } catch (e: Throwable) {
                    loaderCallback.a(e)
                    // shutdown lets tasks already queued finish but stops the executor from
                    // accepting new ones.
                    executor.shutdown()
                }
            }
            21 -> {
                // Forwards the client, view and request to the static e.
                WebViewClientProxyApi.WebViewClientImpl.e(
                    owner as WebViewClientProxyApi.WebViewClientImpl,
                    payload as WebView,
                    extra as WebResourceRequest
                )
            }
            22 -> {
                // Forwards a client certificate request to the static s in the same way.
                WebViewClientProxyApi.WebViewClientImpl.s(
                    owner as WebViewClientProxyApi.WebViewClientImpl,
                    payload as WebView,
                    extra as ClientCertRequest
                )
            }
            23 -> {
                val event = owner as I_2
                val windowIndex = event.a
                val data = extra as D0.g_2?
                (payload as o3.A_2).p(windowIndex, event.c as o3.w_2?, data)
            }
            24 -> {
                // Parses the external tool's output stream into metadata through extractMetadata
                // below.
                extractMetadata(owner as ExternalParser, payload as InputStream, extra as Metadata)
            }
            25 -> {
                val audioTrack = owner as AudioTrack
                val handler = payload as Handler
                val listener = extra as p0.l_2?
                try {
                    // The finally block runs even if flush or release throws, so the listener post
                    // and the counter decrement happen on every call.
                    audioTrack.flush()
                    audioTrack.release()
                } finally {
                    // The listener is posted only while the handler's looper thread is alive. If
                    // that thread has ended, the listener is not told.
                    if (handler.looper.thread.isAlive) {
                        handler.post(com.google.android.material.timepicker.e(listener, 25))
                    }
                    // The shared count t is decremented under the lock r. When it reaches 0, the
                    // shared executor s is shut down and its reference cleared.
                    synchronized(t0.r_2.r) {
                        t0.r_2.t--
                        if (t0.r_2.t == 0) {
                            val releaseExecutor: ExecutorService = t0.r_2.s
                            releaseExecutor.shutdown()
                            t0.r_2.s = null
                        }
                    }
                }
            }
            26 -> {
                // Runs the same steps as kind 3 for the other set of types, ending with e on the
                // period instead of i.
                val listener = (owner as u3.e).c
                val transport = payload as String?
                val loadInfo = listener.b as u3.o_2
                loadInfo.c = transport
                val channel = extra as u3.d_2
                val dataListener: B_2? = channel.l()
                val period: u3.q_2 = loadInfo.d
                if (dataListener != null) {
                    val client: u3.k_2 = period.d
                    val port = channel.f()
                    val messageChannel: u3.u_2 = client.i
                    messageChannel.c.put(port, dataListener)
                    period.v = true
                }
                period.e()
            }
            27 -> {
                val player = owner as xyz.luan.audioplayers.player.l_2
                // Calls f on the player and then closes its event stream. endOfStream is sent only
                // when a sink is attached, and the sink is cleared afterwards so no later event
                // reaches it.
                player.f()
                val events = player.b
                val sink: EventChannel.EventSink? = events.b
                if (sink != null) {
                    sink.endOfStream()
                    events.b = null
                }
                // The stream handler is removed whether or not a sink was attached. Then the id in
                // extra is removed from g on payload.
                events.a.setStreamHandler(null)
                (payload as xyz.luan.audioplayers.d_2).g.remove(extra as String)
            }
            else -> {
                // Every kind not matched above, including negative values and values above 27,
                // lands here. It sends the code and message as an error to the global sink when
                // one is attached.
                val globalEvents = (owner as xyz.luan.audioplayers.d_2).c
                val code = payload as String?
                val message = extra as String?
                val sink: EventChannel.EventSink? = globalEvents.b
                if (sink != null) {
                    sink.error(code, message, null)
                }
            }
        }
    }

    /**
     * Reads the external tool's output line by line into metadata with the parser's extraction
     * patterns: a pattern with a non-empty name adds (name, group 1), one with an empty name adds
     * (group 1, group 2). A line no pattern finds goes to the ignored-line consumer. The stream is
     * closed at the end.
     */
    private fun extractMetadata(parser: ExternalParser, stream: InputStream, metadata: Metadata) {
        // use closes the reader, and with it the stream, even when a pattern match or the
        // ignored-line consumer throws.
        stream.bufferedReader(Charsets.UTF_8).use { reader ->
            for (line in reader.lineSequence()) {
                var matched = false
                // Every pattern is tried on every line, so one line can add several entries.
                // matched only records whether at least one pattern found something.
                for ((pattern, name) in parser.metadataExtractionPatterns) {
                    val matcher = pattern.matcher(line)
                    if (matcher.find()) {
                        matched = true
                        // Only the first match of each pattern in a line counts. For example, the
                        // line "Width: 640" with the pattern "Width: (\d+)" and the name width
                        // adds width=640.
                        if (!name.isNullOrEmpty()) metadata.add(name, matcher.group(1)) else metadata.add(matcher.group(1), matcher.group(2))
                    }
                }
                if (!matched) parser.ignoredLineConsumer.consume(line)
            }
        }
    }
}
