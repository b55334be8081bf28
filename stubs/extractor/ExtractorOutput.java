// Stand-in for the player's extractor output as the RTSP handling names it.
package extractor;

public interface ExtractorOutput {
    TrackSink track(int id, int type);

    void endTracks();

    void setSeekTable(SeekTable seekTable);
}
