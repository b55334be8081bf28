// Stand-in for the player's manifest/playlist parser.
package upstream;

import android.net.Uri;
import java.io.IOException;

public interface StreamParser {
    Object parse(Uri uri, StreamInput input) throws IOException;
}
