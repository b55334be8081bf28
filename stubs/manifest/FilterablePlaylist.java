// Stand-in for a manifest that can keep only the variants named by stream keys.
package manifest;

import java.util.List;

public interface FilterablePlaylist {
    Object copyWithKeys(List<?> keys);
}
