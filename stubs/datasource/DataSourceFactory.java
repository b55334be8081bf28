// Stand-in for the player's data-source factory.
package datasource;

public interface DataSourceFactory {
    MediaDataSource createDataSource();
}
