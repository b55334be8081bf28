// Stand-in for ExoPlayer 2's player utilities: the Media3 ones under the legacy name.
package app.exo;

import app.media.MediaUtil;

public final class ExoUtil {
    private ExoUtil() {}

    public static int searchFloor(long[] array, long value, boolean inclusive) {
        return MediaUtil.searchFloor(array, value, inclusive);
    }

    public static long constrain(long value, long min, long max) {
        return MediaUtil.constrain(value, min, max);
    }
}
