/*
 * The constructor stores the cue list and both times as given, and all three fields are final.
 */
package app.timing;

import com.google.common.collect.ImmutableList;

/**
 * Cues shown from startTimeUs until endTimeUs (-9223372036854775807L when the end is not set).
 */
public class TimedCues {
    public final ImmutableList cues;
    public final long startTimeUs;
    public final long endTimeUs;

    public TimedCues(ImmutableList cues, long startTimeUs, long endTimeUs) {
        this.cues = cues;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
    }
}
