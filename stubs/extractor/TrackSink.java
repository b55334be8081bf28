// Stand-in for the player's track output (sample sink).
package extractor;

public interface TrackSink {
    /** One sample at the time; a sink that keeps nothing drops it. */
    default void sampleData(long timeUs, byte[] data) {
    }
}
