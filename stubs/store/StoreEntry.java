// Stand-in for a store entry.
package store;

public class StoreEntry {
}
