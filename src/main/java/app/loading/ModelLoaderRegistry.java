/*
 * Looks up the ModelLoader for one pair of model class and data class.
 */
package app.loading;

/**
 * The registry that makes the loader of a model class for a data class.
 */
public interface ModelLoaderRegistry {
    ModelLoader create(Class modelClass, Class dataClass);
}
