// Stand-in for the player's byte array with a read position and a limit.
package util;

public class ParsableBytes {
    public byte[] data;
    /** Bytes past the limit are not valid data. */
    public int limit;
    private int position;

    public ParsableBytes() {
        this.data = new byte[0];
    }

    public ParsableBytes(int limit) {
        this.data = new byte[limit];
        this.limit = limit;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        if (position < 0 || position > limit) {
            throw new IllegalArgumentException("position " + position + " outside [0, " + limit + "]");
        }
        this.position = position;
    }

    /** Position 0 and the given limit, growing data when it is too small. */
    public void reset(int limit) {
        reset(data.length < limit ? new byte[limit] : data, limit);
    }

    public void reset(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
        this.position = 0;
    }

    public int bytesLeft() {
        return limit - position;
    }
}
