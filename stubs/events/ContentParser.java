// Stand-in for the player's manifest parser as the filtering parser names it.
package events;

import android.net.Uri;
import java.io.IOException;
import source.SourceInput;

public interface ContentParser {
    Object parse(Uri uri, SourceInput input) throws IOException;
}
