// Stand-in for Media3's ranged URI: a byte range of a segment.
package app.manifest;

public class SegmentRange {
    public final long start;
    /** -1 when unbounded. */
    public final long length;

    public SegmentRange(String referenceUri, long start, long length) {
        this.start = start;
        // referenceUri is dropped, unlike Media3's RangedUri, which keeps it to resolve the
        // segment URI.
        this.length = length;
    }
}
