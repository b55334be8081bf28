// Stand-in for a library value holder: a string and its kind.
package support;

public class StringHolder {
    public final String value;
    public final int kind;

    public StringHolder(String value, int kind) {
        this.value = value;
        this.kind = kind;
    }
}
