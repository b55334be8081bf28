// Stand-in for ML Kit's proto-style encoder built from its encoder maps.
package com.google.android.gms.internal.mlkit_vision_barcode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class g0_2 {
    /** Object encoders by class. */
    public HashMap<Object, Object> a;
    /** Value encoders by class. */
    public HashMap<Object, Object> b;
    /** Fallback encoder. */
    public e0_2 c;

    /**
     * The message encoded as protocol-buffer bytes: the n-th field an encoder writes gets field
     * number n; nulls are left out, lists repeat their field, objects nest as messages.
     */
    public byte[] b(Object message) {
        try {
            return encodeMessage(message);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private byte[] encodeMessage(Object message) throws IOException {
        Object encoder = a.get(message.getClass());
        if (encoder == null) {
            encoder = b.get(message.getClass());
        }
        Message out = new Message();
        (encoder != null ? (e0_2) encoder : c).a(message, out);
        return out.bytes.toByteArray();
    }

    private final class Message implements e0_2.Fields {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int fieldNumber;

        @Override
        public void writeField(String name, Object value) throws IOException {
            write(++fieldNumber, value);
        }

        private void write(int number, Object value) throws IOException {
            if (value == null) {
                return;
            }
            if (value instanceof Iterable) {
                for (Object item : (Iterable<?>) value) {
                    write(number, item);
                }
            } else if (value instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    Message pair = new Message();
                    pair.write(1, entry.getKey());
                    pair.write(2, entry.getValue());
                    delimited(number, pair.bytes.toByteArray());
                }
            } else if (value instanceof Boolean) {
                varint(number << 3, (Boolean) value ? 1 : 0);
            } else if (value instanceof Float) {
                fixed(number << 3 | 5, Float.floatToIntBits((Float) value), 4);
            } else if (value instanceof Double) {
                fixed(number << 3 | 1, Double.doubleToLongBits((Double) value), 8);
            } else if (value instanceof Number) {
                varint(number << 3, ((Number) value).longValue());
            } else if (value instanceof Enum) {
                varint(number << 3, ((Enum<?>) value).ordinal());
            } else if (value instanceof CharSequence) {
                delimited(number, value.toString().getBytes(StandardCharsets.UTF_8));
            } else if (value instanceof byte[]) {
                delimited(number, (byte[]) value);
            } else {
                delimited(number, encodeMessage(value));
            }
        }

        private void varint(int tag, long value) {
            writeVarint(tag);
            writeVarint(value);
        }

        private void writeVarint(long value) {
            while ((value & ~0x7FL) != 0) {
                bytes.write((int) (value & 0x7F) | 0x80);
                value >>>= 7;
            }
            bytes.write((int) value);
        }

        private void fixed(int tag, long value, int size) {
            writeVarint(tag);
            for (int i = 0; i < size; i++) {
                bytes.write((int) (value >>> (8 * i)) & 0xFF);
            }
        }

        private void delimited(int number, byte[] data) {
            writeVarint(number << 3 | 2);
            writeVarint(data.length);
            bytes.write(data, 0, data.length);
        }
    }
}
