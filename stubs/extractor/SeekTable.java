// Stand-in for the player's seek map under the name the RTSP extractor output uses.
package extractor;

public interface SeekTable extends app.exoextractor.SeekMapping {
}
