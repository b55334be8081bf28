// Stand-in for ExoPlayer 2's extractor output.
package app.exoextractor;

public interface ExtractorSink {
    TrackSink track(int id, int type);

    void endTracks();

    void seekMap(SeekMapping seekMap);
}
