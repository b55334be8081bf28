// Stand-in for the player's parsable byte array.
package mediacommon;

public class ParsableBytes {
    public byte[] data;
    public int position;
    public int limit;

    public ParsableBytes(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public void skipBytes(int count) {
        position += count;
    }

    /** Copies length bytes into dest from offset on. */
    public void readBytes(int offset, int length, byte[] dest) {
        System.arraycopy(data, position, dest, offset, length);
        position += length;
    }
}
