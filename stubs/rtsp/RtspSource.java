// Stand-in for the player's RTSP media source: the timeline values it republishes.
package rtsp;

public class RtspSource {
    public long durationUs = -9223372036854775807L;
    public boolean seekable;
    public boolean live;
    public boolean placeholder = true;
    /** How many times the timeline was published to the player. */
    public int timelineRefreshCount;

    /** Publishes a new timeline from the current values (to the player host). */
    public void refreshTimeline() {
        // Only counts the call, unlike Media3's RtspMediaSource, which builds a timeline from
        // these values and publishes it.
        timelineRefreshCount++;
    }
}
