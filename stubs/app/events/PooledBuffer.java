// Stand-in for the media player's allocation: a pooled byte array and the offset where its data starts.
package app.events;

public class PooledBuffer {
    /**
     * Both arguments are dropped here, unlike Media3's Allocation, which keeps the array and
     * offset in public fields.
     */
    public PooledBuffer(byte[] data, int offset) {
    }
}
