// Stand-in for the player's extractor output.
package output;

public interface ExtractorSink {
}
