// Stand-in for the player's track output that drops every sample.
package extractor;

public class DiscardingTrackSink implements TrackSink {
}
