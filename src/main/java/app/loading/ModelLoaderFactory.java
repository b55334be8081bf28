/*
 * Builds a ModelLoader from the registry passed to it.
 */
package app.loading;

/**
 * Makes a loader from the loaders the registry has.
 */
public interface ModelLoaderFactory {
    ModelLoader build(ModelLoaderRegistry registry);
}
