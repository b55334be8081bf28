// Stand-in for a character table; nothing in this tree reads its entries.
package app.text;

public final class CharTable {
    public static final char[] chars = new char[0];

    private CharTable() {}
}
