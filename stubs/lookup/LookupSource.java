// Stand-in for the source a sparse lookup table belongs to.
package lookup;

public interface LookupSource {
}
