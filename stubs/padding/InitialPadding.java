// Stand-in for Material's record of a view's padding at attach time.
package padding;

public class InitialPadding {
    public final int start;
    public final int end;
    public final int bottom;

    public InitialPadding(int start, int end, int bottom) {
        this.start = start;
        this.end = end;
        this.bottom = bottom;
    }
}
