// Stand-in for ExoPlayer 2's track output: the player's track output under the legacy name.
package app.exoextractor;

public interface TrackSink extends extractor.TrackSink {
}
