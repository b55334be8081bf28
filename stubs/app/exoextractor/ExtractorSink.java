// Stand-in for ExoPlayer 2's extractor output: the player's extractor output with its calls.
package app.exoextractor;

public interface ExtractorSink extends output.ExtractorSink {
    TrackSink track(int id, int type);

    void endTracks();

    void seekMap(SeekMapping seekMap);
}
