// Stand-in for Media3's RTSP message serializer.
package app.media.rtsp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class RtspMessageUtil {
    /** Method codes: 0 is unset, then the RTSP methods in media3's order (10 SETUP, 11 SET_PARAMETER). */
    private static final String[] METHODS = {
        "", "ANNOUNCE", "DESCRIBE", "GET_PARAMETER", "OPTIONS", "PAUSE", "PLAY", "PLAY_NOTIFY",
        "RECORD", "REDIRECT", "SETUP", "SET_PARAMETER", "TEARDOWN"
    };

    private RtspMessageUtil() {}

    static String methodName(int method) {
        if (method <= 0 || method >= METHODS.length) {
            throw new IllegalArgumentException("Unknown RTSP method " + method);
        }
        return METHODS[method];
    }

    /** The request line, one line per header, an empty line and the body. */
    public static List<String> serializeRequest(RtspRequest request) {
        // The list is mutable here, where Media3 returns an ImmutableList.
        List<String> lines = new ArrayList<>();
        lines.add(methodName(request.method) + " " + request.uri + " RTSP/1.0");
        for (Map.Entry<String, String> header : request.headers.headerValues.entries()) {
            lines.add(header.getKey() + ": " + header.getValue());
        }
        lines.add("");
        lines.add(request.messageBody);
        return lines;
    }
}
