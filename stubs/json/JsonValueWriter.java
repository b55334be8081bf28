// Stand-in for the datatransport JSON writer: plain values directly, other objects through their encoders.
package json;

import android.util.JsonWriter;
import com.google.android.gms.internal.mlkit_vision_barcode.e0_2;
import java.io.IOException;
import java.io.Writer;
import java.util.Map;

public class JsonValueWriter implements e0_2.Fields {
    public final JsonWriter jsonWriter;
    private final Map<Object, Object> objectEncoders;
    private final Map<Object, Object> valueEncoders;
    private final e0_2 fallbackEncoder;
    private final boolean ignoreNullValues;

    public JsonValueWriter(Writer writer, Map<Object, Object> objectEncoders, Map<Object, Object> valueEncoders,
            e0_2 fallbackEncoder, boolean ignoreNullValues) {
        this.jsonWriter = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    public JsonValueWriter write(Object value) throws IOException {
        if (value == null) {
            jsonWriter.nullValue();
        } else if (value instanceof Boolean) {
            jsonWriter.value((Boolean) value);
        } else if (value instanceof Number) {
            jsonWriter.value((Number) value);
        } else if (value instanceof CharSequence || value instanceof Enum) {
            jsonWriter.value(value.toString());
        } else if (value instanceof Map) {
            jsonWriter.beginObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                writeField(String.valueOf(entry.getKey()), entry.getValue());
            }
            jsonWriter.endObject();
        } else if (value instanceof Iterable) {
            jsonWriter.beginArray();
            for (Object item : (Iterable<?>) value) {
                write(item);
            }
            jsonWriter.endArray();
        } else {
            Object encoder = objectEncoders.get(value.getClass());
            if (encoder == null) {
                // A value encoder is still wrapped in a JSON object here and handed this writer as
                // a field context, whereas the Firebase JSON encoder lets a value encoder write
                // one bare value.
                encoder = valueEncoders.get(value.getClass());
            }
            jsonWriter.beginObject();
            (encoder != null ? (e0_2) encoder : fallbackEncoder).a(value, this);
            jsonWriter.endObject();
        }
        return this;
    }

    /** One name/value pair of the open object; a null is left out when ignoreNullValues is set. */
    @Override
    public void writeField(String name, Object value) throws IOException {
        if (value == null && ignoreNullValues) {
            return;
        }
        jsonWriter.name(name);
        write(value);
    }

    public void finish() throws IOException {
        jsonWriter.flush();
    }
}
