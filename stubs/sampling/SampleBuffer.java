// Stand-in for the player's sample queue.
package sampling;

import extractor.TrackSink;

public class SampleBuffer implements TrackSink {
}
