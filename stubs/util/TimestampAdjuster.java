// Stand-in for the player's MPEG-TS timestamp adjuster: 90 kHz clock values, with 33-bit wrap-around, to microseconds.
package util;

public class TimestampAdjuster {
    private static final long TIME_UNSET = -9223372036854775807L;
    private static final long WRAP = 1L << 33;
    private long lastPts = TIME_UNSET;

    /** The time in microseconds of a 90 kHz timestamp, taken next to the previous one across wrap-around. */
    public long adjust(long pts90kHz) {
        if (pts90kHz == TIME_UNSET) {
            return TIME_UNSET;
        }
        if (lastPts != TIME_UNSET) {
            long base = (lastPts / WRAP) * WRAP + pts90kHz;
            long below = base - WRAP;
            long above = base + WRAP;
            pts90kHz = base;
            if (Math.abs(below - lastPts) < Math.abs(pts90kHz - lastPts)) {
                pts90kHz = below;
            }
            if (Math.abs(above - lastPts) < Math.abs(pts90kHz - lastPts)) {
                pts90kHz = above;
            }
        }
        lastPts = pts90kHz;
        // Media3 also adds an offset from its first sample timestamp; this stub never does.
        return pts90kHz * 1_000_000L / 90_000L;
    }
}
