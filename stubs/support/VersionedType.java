// Stand-in for a type registered under a version tag.
package support;

public class VersionedType {
    public final int version;
    public final Class type;
    public final String tag;

    public VersionedType(int version, Class type, String tag) {
        this.version = version;
        this.type = type;
        this.tag = tag;
    }
}
