// Stand-in for the player's parsable byte array: the shared one, with the reads the program-table reader uses.
package mediacommon;

public class ParsableBytes extends util.ParsableBytes {
    public ParsableBytes(byte[] data) {
        reset(data, data.length);
    }

    public int readUnsignedByte() {
        int at = getPosition();
        setPosition(at + 1);
        return data[at] & 0xFF;
    }

    public void skipBytes(int count) {
        setPosition(getPosition() + count);
    }

    /** Copies length bytes into dest from offset on. */
    public void readBytes(int offset, int length, byte[] dest) {
        System.arraycopy(data, getPosition(), dest, offset, length);
        setPosition(getPosition() + length);
    }
}
