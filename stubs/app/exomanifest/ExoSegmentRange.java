// Stand-in for ExoPlayer 2's ranged URI: the Media3 one under the legacy name.
package app.exomanifest;

import app.manifest.SegmentRange;

public class ExoSegmentRange extends SegmentRange {
    public ExoSegmentRange(String referenceUri, long start, long length) {
        super(referenceUri, start, length);
    }
}
