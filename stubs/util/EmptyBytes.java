// Stand-in for the media player's utility class: the helpers written once for all its names.
package util;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

public class EmptyBytes {
    /** numerator / denominator, rounded up. */
    public static int ceilDivide(int numerator, int denominator) {
        return (numerator + denominator - 1) / denominator;
    }

    /** A Handler on the current thread's looper, or on the main looper when the thread has none. */
    public static Handler createHandler(Handler.Callback callback) {
        Looper looper = Looper.myLooper();
        return new Handler(looper != null ? looper : Looper.getMainLooper(), callback);
    }

    /** A description of the device: device, model, manufacturer and SDK level. */
    public static final String label =
            Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT;

    /** Throws IllegalArgumentException when value is negative. */
    public static void validate(int value) {
        if (value < 0) {
            throw new IllegalArgumentException("negative value: " + value);
        }
    }

    /** The device's API level. */
    public static final int SDK_LEVEL = android.os.Build.VERSION.SDK_INT;

    /** Null-safe equals. */
    public static boolean areEqual(Object a, Object b) {
        return java.util.Objects.equals(a, b);
    }

    /**
     * Index of the first element above key in a sorted array; array.length when there is none,
     * or the last index when stayInBounds.
     */
    public static int ceilIndex(long[] array, long key, boolean stayInBounds) {
        int index = java.util.Arrays.binarySearch(array, key);
        if (index < 0) {
            index = ~index;
        } else {
            while (index < array.length && array[index] == key) {
                index++;
            }
        }
        return stayInBounds ? Math.min(array.length - 1, index) : index;
    }

    /** Index of the last element at or below key in a sorted array; -1 when there is none, or 0 when stayInBounds. */
    public static int floorIndex(long[] array, long key, boolean stayInBounds) {
        int index = java.util.Arrays.binarySearch(array, key);
        if (index < 0) {
            index = ~index - 1;
        } else {
            // With key repeated, this stub returns the last equal index; Media3's
            // Util.binarySearchFloor with inclusive set returns the first.
            while (index + 1 < array.length && array[index + 1] == key) {
                index++;
            }
        }
        return stayInBounds ? Math.max(0, index) : index;
    }

    /** As floorIndex, on a sorted list. */
    public static <T extends Comparable<? super T>> int floorIndexOf(java.util.List<? extends T> list, T key, boolean stayInBounds) {
        int index = java.util.Collections.binarySearch(list, key);
        if (index < 0) {
            index = ~index - 1;
        } else {
            // Likewise the last equal index, where Media3's list floor search returns the first.
            while (index + 1 < list.size() && list.get(index + 1).compareTo(key) == 0) {
                index++;
            }
        }
        return stayInBounds ? Math.max(0, index) : index;
    }
}
