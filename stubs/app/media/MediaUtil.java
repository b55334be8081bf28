// Stand-in for Media3's player utilities: clamping and floor search in a sorted array.
package app.media;

import java.util.Arrays;

public final class MediaUtil {
    private MediaUtil() {}

    /**
     * Index of the last element below value (at or below when inclusive), or 0 when there is none.
     */
    public static int searchFloor(long[] array, long value, boolean inclusive) {
        int index = Arrays.binarySearch(array, value);
        if (index < 0) {
            index = -(index + 2);
        } else if (inclusive) {
            while (index + 1 < array.length && array[index + 1] == value) {
                index++;
            }
        } else {
            while (index >= 0 && array[index] == value) {
                index--;
            }
        }
        return Math.max(0, index);
    }

    /** value limited to the range [min, max]. */
    public static long constrain(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }
}
