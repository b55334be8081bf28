// Stand-in for the RTSP header builder shared by Media3 and ExoPlayer 2: User-Agent, CSeq, Session, then added headers.
package app.media.rtsp;

import com.google.common.collect.ImmutableListMultimap;

public class RtspRequestBuilder {
    final ImmutableListMultimap.Builder<String, String> values = ImmutableListMultimap.builder();

    /** flavour is 0 for Media3 and 1 for ExoPlayer 2; both build the same headers. */
    public RtspRequestBuilder(String userAgent, String sessionId, int cseq, int flavour) {
        add("User-Agent", userAgent);
        add("CSeq", String.valueOf(cseq));
        if (sessionId != null) {
            add("Session", sessionId);
        }
    }

    public RtspRequestBuilder add(String name, String value) {
        // Names are kept as given, where Media3's builder maps known names to their standard
        // spelling.
        values.put(name.trim(), value.trim());
        return this;
    }
}
