// Stand-in for the HLS playlist text parser.
package playlist;

import android.net.Uri;
import java.io.IOException;
import upstream.StreamInput;
import upstream.StreamParser;

public class PlaylistTextParser implements StreamParser {
    public final MasterPlaylist master;
    public final MediaPlaylist previous;

    public PlaylistTextParser(MasterPlaylist master, MediaPlaylist previous) {
        this.master = master;
        this.previous = previous;
    }

    @Override
    public Object parse(Uri uri, StreamInput input) throws IOException {
        throw new UnsupportedOperationException();
    }
}
