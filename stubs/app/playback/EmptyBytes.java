// Stand-in for the player utilities as the player engine names them: milliseconds to microseconds.
package app.playback;

public final class EmptyBytes {
    private static final long TIME_UNSET = -9223372036854775807L;

    private EmptyBytes() {}

    public static long toMicros(long timeMs) {
        return timeMs == TIME_UNSET || timeMs == Long.MIN_VALUE ? timeMs : timeMs * 1000;
    }
}
