// Stand-in for the upload client's cached host entry: the resolved value, null when reset.
package cache;

public class CacheEntry {
    public Object resolved;
}
