// Stand-in for the player's sample queue: the samples written to it and their times.
package sampling;

import extractor.TrackSink;
import java.util.ArrayList;
import java.util.List;

public class SampleBuffer implements TrackSink {
    public final List<Long> timesUs = new ArrayList<>();
    public final List<byte[]> samples = new ArrayList<>();

    @Override
    public void sampleData(long timeUs, byte[] data) {
        timesUs.add(timeUs);
        samples.add(data);
    }
}
