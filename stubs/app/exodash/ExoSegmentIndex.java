// Stand-in for ExoPlayer 2's DASH segment index: the Media3 one with its legacy range type.
package app.exodash;

import app.dash.SegmentIndex;
import app.exomanifest.ExoSegmentRange;

public interface ExoSegmentIndex extends SegmentIndex {
    ExoSegmentRange exoSegmentRange(long segmentNum);
}
