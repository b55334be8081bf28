// Stand-in for the HLS playlist text parser: variant or segment URIs, resolved against the playlist URI.
package playlist;

import android.net.Uri;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import upstream.StreamInput;
import upstream.StreamParser;

public class PlaylistTextParser implements StreamParser {

    /**
     * Both arguments are ignored, unlike ExoPlayer's HlsPlaylistParser, which uses the
     * multivariant playlist for variant details and the previous media playlist to merge delta
     * updates.
     */
    public PlaylistTextParser(MasterPlaylist master, MediaPlaylist previous) {
    }

    /** A MasterPlaylist when the text lists variant streams, a MediaPlaylist otherwise. */
    @Override
    public Object parse(Uri uri, StreamInput input) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(input.stream, StandardCharsets.UTF_8));
        String line = reader.readLine();
        if (line == null || !line.trim().startsWith("#EXTM3U")) {
            throw new IOException("Input does not start with the #EXTM3U header: " + uri);
        }
        URI base = URI.create(uri.toString());
        List<String> variants = new ArrayList<>();
        List<String> segments = new ArrayList<>();
        boolean variantNext = false;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.startsWith("#EXT-X-STREAM-INF")) {
                variantNext = true;
            } else if (!line.isEmpty() && !line.startsWith("#")) {
                (variantNext ? variants : segments).add(base.resolve(line).toString());
                variantNext = false;
            }
        }
        return variants.isEmpty() ? new MediaPlaylist(segments) : new MasterPlaylist(variants);
    }
}
