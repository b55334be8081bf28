/*
 * Defines how timed cues are added, looked up by time and dropped. The two neighbour-time queries
 * use different sentinels: Long.MIN_VALUE when there is no next change, and another negative
 * constant when there is no previous one.
 */
package app.cue;

import app.timing.TimedCues;

import com.google.common.collect.ImmutableList;

/**
 * Resolves which cues show at a time.
 */
public interface CueTimeline {
    /** Adds cues; returns whether they show at timeUs. */
    boolean addCue(TimedCues cues, long timeUs);

    ImmutableList getCueTextAt(long timeUs);

    /** The next time the shown cues change, or Long.MIN_VALUE for none. */
    long getNextCueTimeUs(long timeUs);

    /** The last time at or before timeUs the shown cues changed, or -9223372036854775807L for none. */
    long getPreviousCueTimeUs(long timeUs);

    void removeCuesBefore(long timeUs);

    void clear();
}
