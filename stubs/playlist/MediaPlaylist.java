// Stand-in for the HLS media playlist: its segment URIs.
package playlist;

import java.util.List;
import manifest.FilterablePlaylist;

public class MediaPlaylist implements FilterablePlaylist {
    public final List<String> segments;

    public MediaPlaylist(List<String> segments) {
        this.segments = segments;
    }

    /** A media playlist has no variants to drop. */
    @Override
    public Object copyWithKeys(List<?> keys) {
        return this;
    }
}
