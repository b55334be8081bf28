// Stand-in for the datatransport JSON encoder configuration.
package json;

import com.google.android.gms.internal.mlkit_vision_barcode.e0_2;
import java.util.HashMap;

public class JsonEncoderConfig {
    public final HashMap<Object, Object> objectEncoders = new HashMap<>();
    public final HashMap<Object, Object> valueEncoders = new HashMap<>();
    public e0_2 fallbackEncoder = e0_2.c;
    public boolean ignoreNullValues;
}
