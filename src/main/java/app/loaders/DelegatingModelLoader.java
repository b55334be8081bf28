/*
 * Stores the two loaders it picks between, one for File models and one for Uri models, together
 * with the Context and the data class they load into.
 */
package app.loaders;

import android.content.Context;

import app.loading.ModelLoader;

/**
 * Loads a model through the File loader or the Uri loader, whichever fits it.
 */
public class DelegatingModelLoader implements ModelLoader {
    public final Context context;
    public final ModelLoader fileLoader;
    public final ModelLoader uriLoader;
    public final Class dataClass;

    public DelegatingModelLoader(Context context, ModelLoader fileLoader, ModelLoader uriLoader, Class dataClass) {
        this.context = context;
        this.fileLoader = fileLoader;
        this.uriLoader = uriLoader;
        this.dataClass = dataClass;
    }
}
