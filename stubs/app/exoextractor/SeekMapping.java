// Stand-in for ExoPlayer 2's seek map.
package app.exoextractor;

public interface SeekMapping {
}
