// Stand-in for the player's base (network) data-source factory under the name the source factory uses.
package widget;

import source.ByteSource;

public class UpstreamFactory extends datasource.BaseDataSourceFactory {
    public UpstreamFactory(int kind) {
    }

    public ByteSource createSource() {
        return new ByteSource() {
        };
    }
}
