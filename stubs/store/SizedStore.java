// Stand-in for a buffer store of a fixed size.
package store;

public class SizedStore {
    public final int size;

    public SizedStore(int size) {
        this.size = size;
    }
}
