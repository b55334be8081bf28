// Stand-in for the player's data source type.
package datasource;

public interface MediaDataSource {
}
