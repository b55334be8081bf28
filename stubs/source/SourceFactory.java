// Stand-in for the player's data-source factory under the name the source factory uses.
package source;

public interface SourceFactory {
    ByteSource createSource();
}
