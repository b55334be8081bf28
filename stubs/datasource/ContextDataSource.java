// Stand-in for the player's data source that reads local URIs through a Context and others through a base source.
package datasource;

import android.content.Context;

public class ContextDataSource implements MediaDataSource {
    public final Context context;
    public final MediaDataSource baseDataSource;

    public ContextDataSource(Context context, MediaDataSource baseDataSource) {
        this.context = context;
        this.baseDataSource = baseDataSource;
    }
}
