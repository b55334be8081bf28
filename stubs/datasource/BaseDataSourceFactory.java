// Stand-in for the player's base (network) data-source factory.
package datasource;

public class BaseDataSourceFactory implements DataSourceFactory {
    @Override
    public MediaDataSource createDataSource() {
        return new MediaDataSource() {
        };
    }
}
