// Stand-in for ExoPlayer 2's DASH segment index.
package app.exodash;

import app.exomanifest.ExoSegmentRange;

public interface ExoSegmentIndex {
    long firstSegmentNum();

    long firstAvailableSegmentNum(long periodDurationUs, long nowUnixTimeUs);

    long segmentNum(long timeUs, long periodDurationUs);

    long timeUs(long segmentNum);

    long durationUs(long segmentNum, long periodDurationUs);

    ExoSegmentRange exoSegmentRange(long segmentNum);

    long segmentCount(long periodDurationUs);

    long availableSegmentCount(long periodDurationUs, long nowUnixTimeUs);

    long nextSegmentAvailableTimeUs(long periodDurationUs, long nowUnixTimeUs);

    boolean isExplicit();
}
