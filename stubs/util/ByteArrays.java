// Stand-in for the player's shared empty byte array.
package util;

public final class ByteArrays {
    public static final byte[] EMPTY = new byte[0];

    private ByteArrays() {}
}
