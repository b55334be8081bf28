/*
 * Holds one target object, chosen by the constructor, and implements several interfaces by casting
 * target to whatever each method needs: a DefaultByteReader, an n_2, a w_2 file, a HashMap cache,
 * an ArrayDeque of h_2, a HashSet of Type or a case-insensitive TreeMap. A method only works on an
 * instance whose target matches its cast; otherwise the cast fails. The permission helpers check
 * that a permission is both declared and granted, start requests through the activity held in
 * PermissionState, and log through ParamsSanitizer. Many open members throw
 * UnsupportedOperationException until overridden. seekToPosition and setPlaybackSpeed cast this
 * itself to v_2 and update its state directly.
 */
package app.pathconfig

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Build
import android.util.Log
import androidx.camera.core.impl.O
import androidx.camera.core.impl.n_2
import androidx.camera.core.impl.u_2
import androidx.media3.common.J_2
import app.compat.PackageQueries
import app.events.EventCallback
import app.extractor.ByteReader
import app.extractor.DefaultByteReader
import app.loader.DelegatingLoader
import app.loader.Loader
import app.loader.LoaderFactory
import app.loader.LoaderRegistry
import app.loader.LoaderSource
import app.permission.PermissionState
import app.platform.ActivityPermissions
import app.playback.EmptyBytes
import app.text.CharTable
import app.util.ParamsSanitizer
import app.util.PermissionCallback
import com.bumptech.glide.load.engine.bitmap_recycle.h_2
import com.fluttercandies.photo_manager.core.entity.PermissionResult
import com.google.android.exoplayer2.IllegalSeekPositionException
import com.google.android.exoplayer2.a0_2
import com.google.android.exoplayer2.p0_2
import com.google.android.exoplayer2.v_2
import com.google.android.exoplayer2.z_2
import com.google.android.gms.internal.mlkit_vision_barcode.E0_2
import com.google.common.util.concurrent.ListenableFuture
import com.qiniu.android.storage.w_2
import java.io.IOException
import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import java.util.ArrayDeque
import java.util.TreeMap

/**
 * The interface methods below forward to target, so each instance supports only those interfaces
 * that its target object implements.
 */
abstract class PermissionsDelegate : ByteInput, ByteReader, LoaderFactory, n_2, J_2 {
    // Holds the delegate, cache or file that the constructor set up.
    @JvmField
    var target: Any? = null

    constructor(target: Any?) {
        this.target = target
    }

    constructor(file: w_2) {
        // readBytes and getFileLength later cast target back to w_2.
        this.target = file
        file.b.length()
        if (file.b() != null) {
            file.b()
        }
    }

    constructor(kind: Int) {
        // The kind picks the backing object: 9 gives the set used by collectTypes, 10 the map used
        // by getOrCreateCached, 7 the deque used by recycleBitmap, and any value outside 6 to 10
        // gives a case-insensitive TreeMap. With that map, putString("Key", "v") then
        // getStringOrEmpty("KEY") returns "v".
        when (kind) {
            6 -> target = androidx.media3.common.N_2()
            7 -> {
                CharTable.chars
                target = ArrayDeque<h_2>(20)
            }
            8 -> target = p0_2()
            9 -> target = HashSet<Type>()
            10 -> target = HashMap<Any?, Any?>()
            else -> target = TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER)
        }
    }

    /**
     * Leaves target null, so only members that do not read target are usable.
     */
    constructor()

    /**
     * These stubs throw UnsupportedOperationException unless a subclass overrides them.
     */
    open fun seekToInternal(durationUs: Int, durationMs: Long): Unit = throw UnsupportedOperationException()

    open fun getDurationMs(): Long = throw UnsupportedOperationException()

    open fun reset(): Unit = throw UnsupportedOperationException()

    open fun createValue(key: Any?): Any? = throw UnsupportedOperationException()

    open fun getOrCreateCached(key: Any?): Any? {
        // Memoizes createValue per key. containsKey is used so that a null result is cached too.
        // The whole lookup runs under the map's lock, so concurrent callers create each key only
        // once, but createValue runs while the lock is held.
        val cache = target as HashMap<Any?, Any?>
        synchronized(cache) {
            return if (cache.containsKey(key)) {
                cache[key]
            } else {
                val value = createValue(key)
                cache[key] = value
                value
            }
        }
    }

    override fun A(): u_2 {
        return (target as n_2).A()
    }

    override fun C(): ListenableFuture<*> {
        return (target as n_2).C()
    }

    override fun D() {
        (target as n_2).D()
    }

    open fun recycleBitmap(bitmap: h_2) {
        val pool = target as ArrayDeque<h_2>
        // The pool holds at most 20 entries; bitmaps offered beyond that are dropped.
        if (pool.size < 20) {
            pool.offer(bitmap)
        }
    }

    open fun getStringOrEmpty(key: String): String {
        // A missing key returns an empty string rather than null.
        return (target as TreeMap<String, String>).get(key) ?: ""
    }

    open fun putString(key: String, value: String) {
        (target as TreeMap<String, String>).put(key, value)
    }

    open fun readBytes(offset: Int, length: Long): ByteArray {
        // A null target makes this throw IOException. The read runs while locked on the file
        // object, so concurrent reads on the same file run one at a time.
        val file = target as w_2? ?: throw IOException("file is not exist")
        synchronized(file) {
            return (target as w_2).c(offset, length)
        }
    }

    open fun getFileLength(): Long {
        return (target as w_2).b.length()
    }

    override fun h(ratio: Float): ListenableFuture<*> {
        return (target as n_2).h(ratio)
    }

    override fun build(registry: LoaderRegistry?): Loader {
        return DelegatingLoader(target as LoaderSource, 2)
    }

    override fun y(on: Boolean): ListenableFuture<*> {
        return (target as n_2).y(on)
    }

    override fun t(): Rect {
        return (target as n_2).t()
    }

    override fun tryPeekFully(buffer: ByteArray?, offset: Int, length: Int, allowEndOfInput: Boolean): Boolean {
        // The try variants pass allowEndOfInput through, while peekFully, readFully,
        // advancePeekPosition and skipFully below always pass false.
        return (target as DefaultByteReader).peekFully(buffer, offset, length, allowEndOfInput)
    }

    override fun tryReadFully(buffer: ByteArray?, offset: Int, length: Int, allowEndOfInput: Boolean): Boolean {
        return (target as DefaultByteReader).readFully(buffer, offset, length, allowEndOfInput)
    }

    override fun peekFully(offset: Int, length: Int, buffer: ByteArray?) {
        (target as DefaultByteReader).peekFully(buffer, offset, length, false)
    }

    override fun read(buffer: ByteArray?, offset: Int, length: Int): Int {
        return (target as DefaultByteReader).read(buffer, offset, length)
    }

    override fun readFully(buffer: ByteArray?, offset: Int, length: Int) {
        (target as DefaultByteReader).readFully(buffer, offset, length, false)
    }

    override fun advancePeekPosition(length: Int) {
        (target as DefaultByteReader).advancePeekPosition(length, false)
    }

    override fun n(sessionConfig: u_2?) {
        (target as n_2).n(sessionConfig)
    }

    override fun resetPeekPosition() {
        (target as DefaultByteReader).peekBufferPosition = 0
    }

    override fun skipFully(length: Int) {
        (target as DefaultByteReader).skipFully(length, false)
    }

    override fun v(flashMode: Int) {
        (target as n_2).v(flashMode)
    }

    override fun x(options: O?) {
        (target as n_2).x(options)
    }

    open fun presentLimited(permissionsUtils: PermissionState, context: Application, requestType: Int, resultHandler: PermissionCallback) {
        // The default logs that it is not implemented and still calls the callback with null, so
        // the caller is not left waiting.
        ParamsSanitizer.log("[${javaClass.simpleName}] presentLimited is not implemented")
        resultHandler.onResult(null)
    }

    open fun isLimitedAccessAllowed(context: Context): Boolean = throw UnsupportedOperationException()

    open fun onPermissionsStateChanged(): Unit = throw UnsupportedOperationException()

    open fun havePermissions(context: Context, vararg permission: String): Boolean {
        // Stops at the first permission that is missing. An empty vararg leaves result true. The
        // log lists every requested name, not only the one checked last.
        var result = true
        for (name in permission) {
            if (!hasPermission(context, name)) {
                result = false
                break
            }
        }
        ParamsSanitizer.log("[${javaClass.simpleName}] havePermissions: ${permission.asList()}, result: $result")
        return result
    }

    open fun onPermissionResultDelegated(permissionsUtils: PermissionState, context: Context, requestCode: Int, updateCaches: Boolean): Unit = throw UnsupportedOperationException()

    open fun checkPermissionResult(context: Application, requestCode: Int): PermissionResult = throw UnsupportedOperationException()

    open fun handlePermissionResult(permissionsUtils: PermissionState, context: Context, permissions: Array<String>, grantResults: IntArray, needToRequestPermissionsList: ArrayList<String>, deniedPermissionsList: ArrayList<String>, grantedPermissionsList: ArrayList<String>, requestCode: Int) {
        throw UnsupportedOperationException("handlePermissionResult is not implemented, please implement it in your delegate.")
    }

    open fun seekToPosition(positionMs: Long) {
        // Casts this to v_2, so calling it on any other subclass throws ClassCastException.
        val player = this as v_2
        val currentIndex = player.m0()
        player.G0()
        val analyticsCollector = player.r
        // The seeking flag is set and event 16 sent only if the flag was not already set.
        if (!analyticsCollector.seeking) {
            val eventTime = analyticsCollector.currentEventTime()
            analyticsCollector.seeking = true
            analyticsCollector.sendEvent(eventTime, -1, EventCallback(16))
        }
        val timeline = player.k0.a
        // The index must be at least 0 and either timeline.p() is true or it is below
        // timeline.o(); otherwise IllegalSeekPositionException is thrown.
        if (currentIndex >= 0 && (timeline.p() || currentIndex < timeline.o())) {
            player.D++
            if (player.u0()) {
                // When u0() is true the seek is dropped: a warning is logged and an update built
                // with a(1) is posted to the handler instead. D has already been incremented at
                // this point.
                Log.w("ExoPlayerImpl", "seekTo ignored because an ad is playing")
                val playbackInfoUpdate = com.google.android.exoplayer2.y(player.k0)
                playbackInfoUpdate.a(1)
                player.j.a.i.handler.post(androidx.profileinstaller.ResultNotifier(2, player.j.a, playbackInfoUpdate))
                return
            }
            player.G0()
            // k0.e equal to 1 is kept as 1, and every other value becomes 2.
            val currentPlaybackState = if (player.k0.e != 1) 2 else 1
            val currentWindowIndex = player.m0()
            val newPlaybackInfo = player.v0(player.k0.g(currentPlaybackState), timeline, player.w0(timeline, currentIndex, positionMs))
            // The position is converted from milliseconds to microseconds before message 3 is sent
            // with the z_2 seek position; E0 then applies the new playback info.
            val positionUs = EmptyBytes.toMicros(positionMs)
            val seekPosition = z_2(timeline, currentIndex, positionUs)
            player.k.h.a(3, seekPosition).b()
            player.E0(newPlaybackInfo, 0, 1, true, true, 1, player.o0(newPlaybackInfo), currentWindowIndex)
            return
        }
        throw IllegalSeekPositionException(timeline, currentIndex, positionMs)
    }

    open fun isPlaying(): Boolean = throw UnsupportedOperationException()

    open fun setPlaybackSpeed(speed: Float) {
        val player = this as v_2
        player.G0()
        val currentParameters = player.k0.n
        // Only the speed changes; the b component of the current parameters is carried over.
        val newParameters = a0_2(speed, currentParameters.b)
        player.G0()
        // When the parameters are unchanged, no message is sent and D is not incremented.
        if (player.k0.n != newParameters) {
            val newPlaybackInfo = player.k0.f(newParameters)
            player.D++
            player.k.h.a(4, newParameters).b()
            player.E0(newPlaybackInfo, 0, 1, false, false, 5, -9223372036854775807L, -1)
        }
    }

    open fun collectTypes(vararg typeArray: Type?) {
        // Each non-null Type is visited at most once per backing set, because add returns false
        // for one already seen. This stops endless recursion when a visit method calls
        // collectTypes on types that refer back to themselves.
        for (type in typeArray) {
            if (type != null) {
                val typeCache = target as HashSet<Type>
                if (typeCache.add(type)) {
                    try {
                        if (type is TypeVariable<*>) {
                            visitTypeVariable(type)
                        } else if (type is WildcardType) {
                            visitWildcardType(type)
                        } else if (type is ParameterizedType) {
                            visitParameterizedType(type)
                        } else if (type is Class<*>) {
                            visitClass(type)
                        } else if (type is GenericArrayType) {
                            visitGenericArrayType(type)
                        } else {
                            throw AssertionError("Unknown type: $type")
                        }
                    } catch (th: Throwable) {
                        // Taking the type back out on failure lets a later call visit it again
                        // instead of silently skipping it.
                        typeCache.remove(type)
                        throw th
                    }
                }
            }
        }
    }

    /**
     * Visit hooks do nothing by default; subclasses override the kinds they need.
     */
    open fun visitTypeVariable(type: TypeVariable<*>) {}

    open fun visitWildcardType(type: WildcardType) {}

    open fun visitParameterizedType(type: ParameterizedType) {}

    open fun visitClass(type: Class<*>) {}

    open fun visitGenericArrayType(type: GenericArrayType) {}

    companion object {
        @JvmStatic
        fun isPermissionGranted(context: Context, permission: String): Boolean {
            // True only when E0_2.a returns 0.
            return E0_2.a(context, permission) == 0
        }

        @JvmStatic
        fun isPermissionDeclared(context: Context, permission: String): Boolean {
            val applicationInfo = context.applicationInfo
            // Reads the app's own requested permissions. API 33 and above use the flags from
            // PackageQueries.permissionFlags(), while older versions use GET_PERMISSIONS. A null
            // requestedPermissions array counts as not declared.
            val packageInfo = if (Build.VERSION.SDK_INT >= 33) {
                context.packageManager.getPackageInfo(applicationInfo.packageName, PackageQueries.permissionFlags())
            } else {
                context.packageManager.getPackageInfo(applicationInfo.packageName, PackageManager.GET_PERMISSIONS)
            }
            val permissions = packageInfo.requestedPermissions
            return permissions != null && permissions.contains(permission)
        }

        @JvmStatic
        fun hasPermission(context: Context, permission: String): Boolean {
            // Declaration is checked first, so an undeclared permission returns false without
            // checking whether it is granted.
            return isPermissionDeclared(context, permission) && isPermissionGranted(context, permission)
        }

        @JvmStatic
        fun requestPermissions(permissionsUtils: PermissionState, permissions: List<String>) {
            // Uses the fixed request code 3001.
            requestPermissionsInternal(permissionsUtils, permissions, 3001)
        }

        @JvmStatic
        fun requestPermissionsInternal(permissionsUtils: PermissionState, permissions: List<String>, requestCode: Int) {
            // A null activity throws NullPointerException before any state changes.
            val activity = permissionsUtils.activity as Activity? ?: throw NullPointerException("Activity for the permission request is not exist.")
            val permissionList = permissionsUtils.permissionList as ArrayList<String>
            // Replaces the stored list in place, so permissionList holds exactly the permissions
            // of this request.
            permissionList.clear()
            permissionList.addAll(permissions)
            val permissionArray = permissions.toTypedArray()
            ActivityPermissions.requestPermissions(activity, permissionArray, requestCode)
            ParamsSanitizer.log("requestPermission: $permissions for code $requestCode")
        }
    }
}
