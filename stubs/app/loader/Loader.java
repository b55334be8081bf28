// Stand-in for Glide's model loader.
package app.loader;

public interface Loader {
}
