// Stand-in for a holder of a buffer store.
package holder;

import store.SizedStore;

public class BufferHolder {
    public SizedStore buffer;
}
