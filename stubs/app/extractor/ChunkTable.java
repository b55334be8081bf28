// Stand-in for Media3's chunk index: sizes, offsets, durations and start times of the chunks.
package app.extractor;

public class ChunkTable {
    public final int chunkCount;
    public final int[] sizes;
    public final long[] offsets;
    public final long[] durationsUs;
    public final long[] timesUs;

    public ChunkTable(int[] sizes, long[] offsets, long[] durationsUs, long[] timesUs) {
        this.chunkCount = sizes.length;
        this.sizes = sizes;
        this.offsets = offsets;
        this.durationsUs = durationsUs;
        this.timesUs = timesUs;
    }
}
