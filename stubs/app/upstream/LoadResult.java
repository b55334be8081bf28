// Stand-in for a load result.
package app.upstream;

public class LoadResult {
}
