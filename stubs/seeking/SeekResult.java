// Stand-in for the binary-search seeker's result: target before, found, after, or no timestamp.
package seeking;

public final class SeekResult {
    public static final SeekResult NOT_FOUND = new SeekResult(-3, -9223372036854775807L, -1);

    /** -1 target before the range, 0 found, -2 target after it, -3 no timestamp. */
    public final int type;
    public final long timestamp;
    public final long bytePosition;

    public SeekResult(int type, long timestamp, long bytePosition) {
        this.type = type;
        this.timestamp = timestamp;
        this.bytePosition = bytePosition;
    }
}
