// Stand-in for a buffer queue.
package buffers;

public class BufferQueue {
}
