// Stand-in for the datatransport event builder.
package transport;

import encoding.Encoding;
import java.util.HashMap;
import java.util.Map;

public class EventBuilder {
    public String transportName;
    public long eventMillis;
    public long uptimeMillis;
    public Encoding encoding;
    public byte[] payload;
    public Integer code;
    public final Map<String, String> metadata = new HashMap<>();

    public EventBuilder addMetadata(String name, String value) {
        metadata.put(name, value);
        return this;
    }

    public EventRecord build() {
        // No required-field check here; datatransport's build throws on missing ones.
        return new EventRecord(transportName, eventMillis, uptimeMillis, encoding, payload, code, new HashMap<>(metadata));
    }
}
