// Stand-in for a library value holder: a string and its kind.
package support;

public class StringHolder {
    public StringHolder(String value, int kind) {
    }
}
