// Stand-in for the datatransport stored event: transport name, times, encoded payload, code and metadata.
package transport;

import encoding.Encoding;
import java.util.Map;

public class EventRecord {
    public final String transportName;
    public final long eventMillis;
    public final long uptimeMillis;
    public final Encoding encoding;
    public final byte[] payload;
    public final Integer code;
    public final Map<String, String> metadata;

    public EventRecord(String transportName, long eventMillis, long uptimeMillis, Encoding encoding, byte[] payload,
            Integer code, Map<String, String> metadata) {
        this.transportName = transportName;
        this.eventMillis = eventMillis;
        this.uptimeMillis = uptimeMillis;
        this.encoding = encoding;
        this.payload = payload;
        this.code = code;
        // The map stays mutable here; datatransport's event hands its metadata out only as an
        // unmodifiable view.
        this.metadata = metadata;
    }

    /** A builder holding this event's values. */
    public EventBuilder toBuilder() {
        EventBuilder builder = new EventBuilder();
        builder.transportName = transportName;
        builder.eventMillis = eventMillis;
        builder.uptimeMillis = uptimeMillis;
        builder.encoding = encoding;
        builder.payload = payload;
        builder.code = code;
        builder.metadata.putAll(metadata);
        return builder;
    }
}
