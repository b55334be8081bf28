// Stand-in for the player's track output (sample sink).
package extractor;

public interface TrackSink {
}
