// Stand-in for the player's bit reader over a byte array (most significant bit first).
package media;

public class BitReader {
    public byte[] data;
    private int byteOffset;
    private int bitOffset;

    public BitReader(byte[] data) {
        this.data = data;
    }

    /** Moves to a bit position. */
    public void setPosition(int position) {
        // There is no bounds check here, unlike Media3's ParsableBitArray, which validates the
        // offset after every move.
        byteOffset = position / 8;
        bitOffset = position % 8;
    }

    public void skipBits(int numBits) {
        setPosition(byteOffset * 8 + bitOffset + numBits);
    }

    /** Reads up to 32 bits as an unsigned value. */
    public int readBits(int numBits) {
        int value = 0;
        for (int i = 0; i < numBits; i++) {
            int bit = (data[byteOffset] >> (7 - bitOffset)) & 1;
            value = (value << 1) | bit;
            skipBits(1);
        }
        return value;
    }
}
