// Stand-in for the player's SDP range attribute in npt form, such as "npt=0-10.5" or "npt=now-".
package rtsp;

import androidx.media3.common.ParserException;

public class TimingRange {
    private static final long TIME_UNSET = -9223372036854775807L;

    /** Starts at 0 and has no end. */
    public static final TimingRange DEFAULT = new TimingRange(0, TIME_UNSET);

    public final long startMs;
    /** TIME_UNSET when the range is open-ended (a live stream). */
    public final long endMs;

    public TimingRange(long startMs, long endMs) {
        this.startMs = startMs;
        this.endMs = endMs;
    }

    public static TimingRange parse(String sdpRange) throws ParserException {
        String[] parts = sdpRange.trim().split("=", 2);
        // Only the "npt=" form gets past this check in this stub, while Media3's session-timing
        // parser also accepts "npt:" with a colon.
        if (parts.length != 2 || !parts[0].trim().equals("npt")) {
            throw new ParserException("Unsupported range: " + sdpRange, null);
        }
        String[] times = parts[1].trim().split("-", -1);
        if (times.length != 2) {
            throw new ParserException("Invalid range: " + sdpRange, null);
        }
        long start = times[0].trim().equals("now") ? 0 : secondsToMs(times[0].trim(), sdpRange);
        long end = times[1].trim().isEmpty() ? TIME_UNSET : secondsToMs(times[1].trim(), sdpRange);
        if (end != TIME_UNSET && end < start) {
            throw new ParserException("Range ends before it starts: " + sdpRange, null);
        }
        return new TimingRange(start, end);
    }

    private static long secondsToMs(String seconds, String sdpRange) throws ParserException {
        try {
            return (long) (Double.parseDouble(seconds) * 1000);
        } catch (NumberFormatException e) {
            throw new ParserException("Invalid range: " + sdpRange, e);
        }
    }
}
