// Stand-in for the HLS multivariant playlist: its variant URIs.
package playlist;

import java.util.ArrayList;
import java.util.List;
import manifest.FilterablePlaylist;

public class MasterPlaylist implements FilterablePlaylist {
    public final List<String> variants;

    public MasterPlaylist(List<String> variants) {
        this.variants = variants;
    }

    /** A copy with only the variants whose indices are among the keys. */
    @Override
    public Object copyWithKeys(List<?> keys) {
        List<String> kept = new ArrayList<>();
        for (int i = 0; i < variants.size(); i++) {
            // Keys match plain variant indices here, whereas Media3's multivariant copy matches
            // StreamKey group and stream indices and also filters renditions.
            if (keys.contains(i)) {
                kept.add(variants.get(i));
            }
        }
        return new MasterPlaylist(kept);
    }
}
