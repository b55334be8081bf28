// Stand-in for the media picker's duration filter bounds.
package codec;

public class DurationConstraint {
    public final long min;
    public final long max;

    public DurationConstraint(long min, long max) {
        this.min = min;
        this.max = max;
    }
}
