// Stand-in for the player's track output that drops every sample, under the name the chunk output uses.
package extractor;

public class DiscardingSink extends DiscardingTrackSink {
}
