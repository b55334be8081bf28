// Stand-in for Glide's multi-model loader factory (the loader registry).
package app.loader;

public class LoaderRegistry {
}
