// Stand-in for Media3's DASH segment index.
package app.dash;

import app.manifest.SegmentRange;

public interface SegmentIndex {
    long firstSegmentNum();

    long firstAvailableSegmentNum(long periodDurationUs, long nowUnixTimeUs);

    long segmentNum(long timeUs, long periodDurationUs);

    long timeUs(long segmentNum);

    long durationUs(long segmentNum, long periodDurationUs);

    SegmentRange segmentRange(long segmentNum);

    long segmentCount(long periodDurationUs);

    long availableSegmentCount(long periodDurationUs, long nowUnixTimeUs);

    long nextSegmentAvailableTimeUs(long periodDurationUs, long nowUnixTimeUs);

    boolean isExplicit();
}
