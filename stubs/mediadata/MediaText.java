// Stand-in for the MP4 brand formatter.
package mediadata;

public final class MediaText {
    private MediaText() {}

    /** A four-character code as text, e.g. 0x69736f6d as "isom". */
    public static String brandToString(int brand) {
        char[] chars = new char[4];
        for (int i = 0; i < 4; i++) {
            chars[i] = (char) ((brand >>> (24 - 8 * i)) & 0xFF);
        }
        return new String(chars);
    }
}
