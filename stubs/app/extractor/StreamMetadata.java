// Stand-in for an extractor's stream info: sample rate and total sample count.
package app.extractor;

public class StreamMetadata {
    public int sampleRate;
    public long totalSamples;
}
