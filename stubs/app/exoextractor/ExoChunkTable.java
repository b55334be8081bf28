// Stand-in for ExoPlayer 2's chunk index: the Media3 one under the legacy name.
package app.exoextractor;

import app.extractor.ChunkTable;

public class ExoChunkTable extends ChunkTable {
    public ExoChunkTable(int[] sizes, long[] offsets, long[] durationsUs, long[] timesUs) {
        super(sizes, offsets, durationsUs, timesUs);
    }
}
