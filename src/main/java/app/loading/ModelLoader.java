package app.loading;

/**
 * A loader of one model class (a File, a Uri ...) into a data class.
 */
public interface ModelLoader {
}
