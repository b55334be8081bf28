// Stand-in for the player's RTSP loadable of one track.
package rtsp;

public class TrackLoadable {
    public final TrackInfo track;

    public TrackLoadable(TrackInfo track) {
        this.track = track;
    }
}
