// Stand-in for OkHttp's header list: names and values in pairs.
package okhttp3;

public final class o_2 {
    /** name0, value0, name1, value1, ... */
    public final String[] namesAndValues;

    public o_2(String[] namesAndValues) {
        this.namesAndValues = namesAndValues;
    }
}
