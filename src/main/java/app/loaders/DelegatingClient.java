package app.loaders;

import android.content.Context;

import app.loading.RtspClient;

/**
 * Loads a model through the File loader or the Uri loader, whichever fits it.
 */
public class DelegatingClient implements RtspClient {
    public final Context context;
    public final RtspClient fileClient;
    public final RtspClient uriClient;
    public final Class dataClass;

    public DelegatingClient(Context context, RtspClient fileClient, RtspClient uriClient, Class dataClass) {
        this.context = context;
        this.fileClient = fileClient;
        this.uriClient = uriClient;
        this.dataClass = dataClass;
    }
}
