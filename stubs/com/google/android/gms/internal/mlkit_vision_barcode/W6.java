// Stand-in for ML Kit's encoder configurator: registers the log-message encoders.
package com.google.android.gms.internal.mlkit_vision_barcode;

import events.LogEventBuilder;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;
import json.JsonEncoderConfig;

/**
 * Registers one reflective encoder for four message types, writing public instance fields in name
 * order, unlike ML Kit, whose generated per-type encoders write declared fields.
 */
public final class W6 {
    /** The configurator, made by b(). */
    public static W6 c;

    /** Hands an object's public instance fields, sorted by name, to the encoder context. */
    private static final e0_2 FIELDS = (value, out) -> {
        Field[] fields = value.getClass().getFields();
        Arrays.sort(fields, Comparator.comparing(Field::getName));
        for (Field field : fields) {
            if (!Modifier.isStatic(field.getModifiers())) {
                try {
                    out.writeField(field.getName(), field.get(value));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    };

    private W6() {}

    public static synchronized void b() {
        if (c == null) {
            c = new W6();
        }
    }

    public void a(g0_2 builder) {
        register(builder.a);
    }

    public void a(JsonEncoderConfig config) {
        register(config.objectEncoders);
    }

    private static void register(Map<Object, Object> encoders) {
        encoders.put(Z4_2.class, FIELDS);
        encoders.put(LogEventBuilder.class, FIELDS);
        encoders.put(o6_2.class, FIELDS);
        encoders.put(n6_2.class, FIELDS);
    }
}
