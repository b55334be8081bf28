// Stand-in for the HLS playlist-parser factory.
package playlist;

import upstream.StreamParser;

public interface PlaylistParserFactory {
    StreamParser createParser();

    StreamParser createParserFor(MasterPlaylist master, MediaPlaylist previous);
}
