// Stand-in for the upload client's host cache: primary and alternative entries by host.
package cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ResourceCache {
    public Map<String, CacheEntry> entries = new ConcurrentHashMap<>();
    public Map<String, CacheEntry> altEntries = new ConcurrentHashMap<>();
}
