// Stand-in for the player's data source that reads local URIs through a Context and others through a base source.
package source;

import android.content.Context;

public class ContextualSource extends datasource.ContextDataSource implements ByteSource {
    public ContextualSource(Context context, ByteSource baseDataSource) {
        super(context, baseDataSource);
    }
}
