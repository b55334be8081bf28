// Stand-in for the default HLS playlist-parser factory.
package hls;

import playlist.MasterPlaylist;
import playlist.MediaPlaylist;
import playlist.PlaylistParserFactory;
import playlist.PlaylistTextParser;
import upstream.StreamParser;

public class DefaultPlaylistParserFactory implements PlaylistParserFactory {
    @Override
    public StreamParser createParser() {
        // The multivariant playlist is passed as null here, unlike Media3's no-argument HLS
        // playlist parser, which starts from an empty multivariant playlist.
        return new PlaylistTextParser(null, null);
    }

    @Override
    public StreamParser createParserFor(MasterPlaylist master, MediaPlaylist previous) {
        return new PlaylistTextParser(master, previous);
    }
}
