// Stand-in for the player's data source under the name the source factory uses.
package source;

public interface ByteSource extends datasource.MediaDataSource {
}
