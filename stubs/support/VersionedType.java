// Stand-in for a type registered under a version tag.
package support;

public class VersionedType {
    public VersionedType(int version, Class type, String tag) {
    }
}
