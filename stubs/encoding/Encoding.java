// Stand-in for the datatransport payload encoding: a named encoding such as "proto".
package encoding;

public class Encoding {
    public final String name;

    public Encoding(String name) {
        this.name = name;
    }
}
