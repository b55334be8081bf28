// Stand-in for a manifest that can keep only the variants named by stream keys, as the filtering parser names it.
package manifest;

import java.util.List;

public interface ParsedManifest {
    Object copy(List keys);
}
