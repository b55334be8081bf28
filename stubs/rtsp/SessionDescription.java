// Stand-in for the player's parsed SDP: session attributes and media descriptions.
package rtsp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SessionDescription {
    public final Map<String, String> attributes = new HashMap<>();
    public final List<MediaTrack> mediaDescriptions = new ArrayList<>();
}
