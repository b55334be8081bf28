// Stand-in for the library's R.styleable table: the EditText attributes (index 14 = emoji enabled).
package styles;

public final class Styleables {
    public static final int[] editText = new int[15];

    private Styleables() {
    }
}
