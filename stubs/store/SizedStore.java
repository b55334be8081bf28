// Stand-in for a buffer store of a fixed size.
package store;

public class SizedStore {
    public SizedStore(int size) {
    }
}
