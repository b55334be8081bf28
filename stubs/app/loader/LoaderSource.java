// Stand-in for the source a model loader reads from.
package app.loader;

public interface LoaderSource {
}
