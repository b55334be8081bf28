// Stand-in for the datatransport payload encoding: a named encoding such as "proto".
package encoding;

public class Encoding {
    public final String name;

    public Encoding(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Encoding && ((Encoding) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
