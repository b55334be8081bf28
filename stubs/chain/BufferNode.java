// Stand-in for the media player's allocation node: a loaned buffer and the next node of the chain.
package chain;

import app.events.PooledBuffer;

public class BufferNode {
    public PooledBuffer item;
    public BufferNode next;
}
