// Stand-in for a Glide model loader that reads through its source.
package app.loader;

public class DelegatingLoader implements Loader {
    public final LoaderSource source;
    public final int kind;

    public DelegatingLoader(LoaderSource source, int kind) {
        this.source = source;
        this.kind = kind;
    }
}
