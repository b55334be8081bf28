/*
 * Provides stateless string builders and a few helpers for validation, preference keys, surface
 * configs and events. Builder-returning methods leave the StringBuilder open for callers to keep
 * appending, while String-returning ones finish it. The append...AndGet forms add to a caller's
 * builder and return its whole content. Null String arguments append as the text null.
 */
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
    fun createPreferenceKey(value: String?, paramName: String?, name: String): androidx.datastore.preferences.core.e {
        // Throws when value is null, using paramName as the reported parameter name. The result is
        // built from name alone.
        Intrinsics.checkNotNullParameter(value, paramName)
        return androidx.datastore.preferences.core.e(name)
    }

    @JvmStatic
    fun checkValues(first: Int, second: Int, third: Int, fourth: Int, fifth: Int) {
        // Each value goes through AppConstants.validate in argument order, first to fifth.
        AppConstants.validate(first)
        AppConstants.validate(second)
        AppConstants.validate(third)
        AppConstants.validate(fourth)
        AppConstants.validate(fifth)
    }

    /**
     * Appends in argument order; for example prefix "m", key "k", separator ":", typeName "T" and
     * suffix ")" give "mk:T)".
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

    /**
     * Appending a Class uses its toString, so String's class with prefix "t=" gives "t=class
     * java.lang.String"; a null type gives "t=null".
     */
    @JvmStatic
    fun appendClassName(type: Class<*>?, prefix: String): String =
        StringBuilder(prefix).append(type).toString()

    /**
     * Returns a new exception without throwing it, leaving the throw to the caller.
     */
    @JvmStatic
    fun castFailure(value: c0): ClassCastException {
        return ClassCastException()
    }

    @JvmStatic
    fun builderWithLong(prefix: String, value: Long, suffix: String?): StringBuilder =
        StringBuilder(prefix).append(value).append(suffix)

    @JvmStatic
    fun newBuilder(text: String?): StringBuilder =
        StringBuilder().append(text)

    /**
     * Changes the passed builder and returns its whole content: a builder holding "id=" with 7 and
     * ";" gives "id=7;".
     */
    @JvmStatic
    fun appendIntAndGet(builder: StringBuilder, id: Int, suffix: String?): String {
        builder.append(id)
        builder.append(suffix)
        return builder.toString()
    }

    /**
     * Like castFailure, returns the exception unthrown.
     */
    @JvmStatic
    fun classCastError(value: Any): ClassCastException {
        return ClassCastException()
    }

    @JvmStatic
    fun appendStringsAndGet(builder: StringBuilder, text: String?, suffix: String?): String {
        builder.append(text)
        builder.append(suffix)
        return builder.toString()
    }

    /**
     * Unlike concat3, first must be non-null; later nulls append as "null".
     */
    @JvmStatic
    fun concatFour(first: String, second: String?, third: String?, fourth: String?): String =
        StringBuilder(first).append(second).append(third).append(fourth).toString()

    /**
     * Append order differs from argument order. For example, prefix "a", first=1, id "x", second=2,
     * suffix "y" gives "a1x2y".
     */
    @JvmStatic
    fun newBuilderChain(
        first: Int, second: Int, prefix: String, id: String?, suffix: String?
    ): StringBuilder = StringBuilder(prefix).append(first).append(id).append(second).append(suffix)

    @JvmStatic
    fun concatThree(prefix: String, middle: String?, last: String?): String =
        StringBuilder(prefix).append(middle).append(last).toString()

    @JvmStatic
    fun appendFragment(prefix: String, fragment: F_2?, suffix: String?): String =
        StringBuilder(prefix).append(fragment).append(suffix).toString()

    /**
     * Adds the finished builder to the list and returns a new U_2 for the next entry.
     */
    @JvmStatic
    fun addAndCreate(builders: ArrayList<U_2>, builder: U_2): U_2 {
        builders.add(builder)
        return U_2()
    }

    @JvmStatic
    fun dispatchEvent(builder: n_2?, handler: EventSink) {
        handler.emit(o_2(builder))
    }

    /**
     * Same order as newBuilderChain without a suffix: prefix "a", first 1, id "x" and second 2
     * give "a1x2".
     */
    @JvmStatic
    fun buildString4(first: Int, second: Int, prefix: String, id: String?): String =
        StringBuilder(prefix).append(first).append(id).append(second).toString()

    /**
     * Uses integer division, which truncates. For example, (5*3)/2+1 = 8. A denominator of 0 throws
     * ArithmeticException, and a large product wraps.
     */
    @JvmStatic
    fun scaleAndOffset(value: Int, numerator: Int, denominator: Int, offset: Int): Int =
        (value * numerator) / denominator + offset

    @JvmStatic
    fun concatStrings(prefix: String, suffix: String?): String =
        StringBuilder(prefix).append(suffix).toString()

    @JvmStatic
    fun addSurfaceConfig(type: ConfigType?, size: ConfigSize?, token: Long, builder: U_2) {
        builder.a(g_2(type, size, token))
    }

    /**
     * Appends value before id: prefix "w", 3 and "px" give "w3px".
     */
    @JvmStatic
    fun buildString3(value: Int, prefix: String, id: String?): String =
        StringBuilder(prefix).append(value).append(id).toString()

    /**
     * String form of newBuilderChain with the same append order.
     */
    @JvmStatic
    fun buildString5(first: Int, second: Int, prefix: String, id: String?, suffix: String?): String =
        StringBuilder(prefix).append(first).append(id).append(second).append(suffix).toString()

    /**
     * append(Char) adds the character itself, not its numeric code, so 5 and ':' give "5:".
     */
    @JvmStatic
    fun appendCharAndGet(builder: StringBuilder, id: Int, suffix: Char): String {
        builder.append(id)
        builder.append(suffix)
        return builder.toString()
    }

    @JvmStatic
    fun appendLongAndGet(builder: StringBuilder, value: Long, suffix: String?): String {
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }

    /**
     * Returns nothing; the result stays in the caller's builder, in the order first, separator,
     * id, suffix.
     */
    @JvmStatic
    fun appendAll(builder: StringBuilder, first: Int, separator: String?, id: Int, suffix: String?) {
        builder.append(first)
        builder.append(separator)
        builder.append(id)
        builder.append(suffix)
    }

    /**
     * Kotlin's nullable String plus writes null as "null", so concat3(null, "a", null) gives
     * "nullanull".
     */
    @JvmStatic
    fun concat3(first: String?, second: String?, third: String?): String =
        first + second + third

    @JvmStatic
    fun concat2(first: String?, second: String?): String =
        first + second

    /**
     * Int arithmetic wraps on overflow. For example initial 0, multiplier 31 and text "a"
     * (hashCode 97) give 97 * 31 = 3007.
     */
    @JvmStatic
    fun hashCombine(initial: Int, multiplier: Int, text: String): Int =
        (initial + text.hashCode()) * multiplier
}
