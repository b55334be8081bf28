// Stand-in for Glide's model loader factory.
package app.loader;

public interface LoaderFactory {
    Loader build(LoaderRegistry registry);
}
