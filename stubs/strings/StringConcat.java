// Stand-in for the compiler's string-concatenation helper.
package strings;

public final class StringConcat {
    private StringConcat() {
    }

    /** Appends both parts and returns the text. */
    public static String finish(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
