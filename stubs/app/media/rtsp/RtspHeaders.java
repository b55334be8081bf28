// Stand-in for Media3's RTSP headers: a multimap of header names to values.
package app.media.rtsp;

import com.google.common.collect.ImmutableListMultimap;
import java.util.Map;

public class RtspHeaders {
    public final ImmutableListMultimap<String, String> headerValues;

    public RtspHeaders(RtspRequestBuilder builder) {
        this.headerValues = builder.values.build();
    }

    /** The first value of a header, matching its name without case; null when absent. */
    public String value(String name) {
        // The first matching value is returned, where Media3's RtspHeaders.get returns the one
        // added last.
        for (Map.Entry<String, String> entry : headerValues.entries()) {
            if (entry.getKey().equalsIgnoreCase(name)) {
                return entry.getValue();
            }
        }
        return null;
    }
}
