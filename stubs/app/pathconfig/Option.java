// Stand-in for a marker interface of path options.
package app.pathconfig;

public interface Option {
}
