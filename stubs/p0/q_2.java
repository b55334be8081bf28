// Stand-in for the player's parsable byte array: bytes read from a position up to a limit.
package p0;

public class q_2 {
    public final byte[] data;
    public int position;
    public int limit;

    public q_2(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }
}
