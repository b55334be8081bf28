package app.dispatch

import androidx.camera.core.impl.SurfaceConfig.ConfigSize
import androidx.camera.core.impl.SurfaceConfig.ConfigType
import androidx.camera.core.impl.U_2
import androidx.camera.core.impl.g_2
import androidx.fragment.app.F_2
import androidx.media3.common.n_2
import androidx.media3.common.o_2

import callbacks.EventSink

import com.google.android.exoplayer2.c0

import java.util.ArrayList

import kotlin.jvm.internal.Intrinsics

import util.EmptyBytes as AppConstants

/**
 * Small shared helpers, mostly for building strings.
 */
object Utils {

    @JvmStatic
    fun createPreferenceKey(key: String?, subKey: String?, default: String): androidx.datastore.preferences.core.e {
        // Throws when key is null, using subKey as the reported parameter name. The result is
        // built from default alone.
        Intrinsics.checkNotNullParameter(key, subKey)
        return androidx.datastore.preferences.core.e(default)
    }

    @JvmStatic
    fun checkValues(typeSize: Int, length: Int, offset: Int, otherType: Int, otherLength: Int) {
        AppConstants.validate(typeSize)
        AppConstants.validate(length)
        AppConstants.validate(offset)
        AppConstants.validate(otherType)
        AppConstants.validate(otherLength)
    }

    /**
     * Null arguments are appended as the text "null". This applies to all builder helpers here.
     */
    @JvmStatic
    fun builderQuad(prefix: String, key: String?, separator: String?, typeName: String?, suffix: String?): StringBuilder =
        StringBuilder(prefix).append(key).append(separator).append(typeName).append(suffix)

    @JvmStatic
    fun builderTriple(prefix: String, first: String?, last: String?): StringBuilder =
        StringBuilder(prefix).append(first).append(last)

    @JvmStatic
    fun newBuilderPair(first: String?, last: String?): StringBuilder =
        StringBuilder().append(first).append(last)

    @JvmStatic
    fun appendClassName(type: Class<*>?, prefix: String): String =
        StringBuilder(prefix).append(type).toString()

    /**
     * value is ignored. The exception is returned, not thrown, and the caller must throw it.
     */
    @JvmStatic
    fun castFailure(value: c0): ClassCastException {
        return ClassCastException()
    }

    @JvmStatic
    fun builderWithLong(prefix: String, length: Long, kind: String?): StringBuilder =
        StringBuilder(prefix).append(length).append(kind)

    @JvmStatic
    fun newBuilder(text: String?): StringBuilder =
        StringBuilder().append(text)

    @JvmStatic
    fun appendIntAndGet(builder: StringBuilder, id: Int, suffix: String?): String {
        builder.append(id)
        builder.append(suffix)
        return builder.toString()
    }

    /**
     * value is ignored. The exception is returned, not thrown.
     */
    @JvmStatic
    fun classCastError(value: Any): ClassCastException {
        return ClassCastException()
    }

    @JvmStatic
    fun appendStringsAndGet(builder: StringBuilder, text: String?, first: String?): String {
        builder.append(text)
        builder.append(first)
        return builder.toString()
    }

    @JvmStatic
    fun concatFour(kind: String, first: String?, last: String?, len: String?): String =
        StringBuilder(kind).append(first).append(last).append(len).toString()

    /**
     * Append order differs from argument order. For example, prefix "a", i=1, id "x", second=2,
     * boolean "y" gives "a1x2y".
     */
    @JvmStatic
    fun newBuilderChain(
        i: Int, second: Int, prefix: String, id: String?, boolean: String?
    ): StringBuilder = StringBuilder(prefix).append(i).append(id).append(second).append(boolean)

    @JvmStatic
    fun concatThree(prefix: String, middle: String?, last: String?): String =
        StringBuilder(prefix).append(middle).append(last).toString()

    @JvmStatic
    fun appendFragment(prefix: String, fragment: F_2?, suffix: String?): String =
        StringBuilder(prefix).append(fragment).append(suffix).toString()

    @JvmStatic
    fun addAndCreate(builders: ArrayList<U_2>, builder: U_2): U_2 {
        builders.add(builder)
        // Returns a new U_2, not the one just added to the list.
        return U_2()
    }

    @JvmStatic
    fun dispatchEvent(builder: n_2?, handler: EventSink) {
        handler.emit(o_2(builder))
    }

    /**
     * Gives prefix, first, id, second. For example, 1, 2, "a", "x" gives "a1x2".
     */
    @JvmStatic
    fun buildString4(first: Int, second: Int, prefix: String, id: String?): String =
        StringBuilder(prefix).append(first).append(id).append(second).toString()

    /**
     * Uses integer division, which truncates. For example, (5*3)/2+1 = 8. A height of 0 throws
     * ArithmeticException, and a large product wraps.
     */
    @JvmStatic
    fun scaleAndOffset(width: Int, bounds: Int, height: Int, imageSize: Int): Int =
        (width * bounds) / height + imageSize

    @JvmStatic
    fun concatStrings(prefix: String, t: String?): String =
        StringBuilder(prefix).append(t).toString()

    @JvmStatic
    fun addSurfaceConfig(type: ConfigType?, size: ConfigSize?, token: Long, builder: U_2) {
        builder.a(g_2(type, size, token))
    }

    @JvmStatic
    fun buildString3(value: Int, prefix: String, id: String?): String =
        StringBuilder(prefix).append(value).append(id).toString()

    @JvmStatic
    fun buildString5(first: Int, second: Int, prefix: String, id: String?, boolean: String?): String =
        StringBuilder(prefix).append(first).append(id).append(second).append(boolean).toString()

    @JvmStatic
    fun appendCharAndGet(builder: StringBuilder, id: Int, kind: Char): String {
        builder.append(id)
        builder.append(kind)
        return builder.toString()
    }

    @JvmStatic
    fun appendLongAndGet(builder: StringBuilder, i: Long, kind: String?): String {
        builder.append(i)
        builder.append(kind)
        return builder.toString()
    }

    @JvmStatic
    fun appendAll(builder: StringBuilder, first: Int, separator: String?, id: Int, suffix: String?) {
        builder.append(first)
        builder.append(separator)
        builder.append(id)
        builder.append(suffix)
    }

    @JvmStatic
    fun concat3(first: String?, second: String?, third: String?): String =
        first + second + third

    @JvmStatic
    fun concat2(first: String?, second: String?): String =
        first + second

    @JvmStatic
    fun hashCombine(initial: Int, length: Int, kind: String): Int =
        (initial + kind.hashCode()) * length
}
