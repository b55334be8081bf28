// Stand-in for Media3's player utilities: clamping and floor search in a sorted array.
package app.media;

public final class MediaUtil {
    private MediaUtil() {}

    /**
     * Index of the last element below value (at or below when inclusive), or 0 when there is none.
     */
    public static int searchFloor(long[] array, long value, boolean inclusive) {
        // Media3's binarySearchFloor takes stayInBounds as a fourth argument; here it is always
        // set.
        return util.EmptyBytes.floorIndex(array, inclusive ? value : value - 1, true);
    }

    /** value limited to the range [min, max]. */
    public static long constrain(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }
}
