// Stand-in for ML Kit's proto-style encoder built from its encoder maps.
package com.google.android.gms.internal.mlkit_vision_barcode;

import com.google.protobuf.CodedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;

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
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        int[] fieldNumber = {0};
        (encoder != null ? (e0_2) encoder : c).a(message, (name, value) -> write(out, ++fieldNumber[0], value));
        out.flush();
        return bytes.toByteArray();
    }

    private void write(CodedOutputStream out, int number, Object value) throws IOException {
        if (value instanceof Iterable) {
            for (Object item : (Iterable<?>) value) {
                write(out, number, item);
            }
        } else if (value instanceof Boolean) {
            out.writeBool(number, (Boolean) value);
        } else if (value instanceof Float) {
            out.writeFloat(number, (Float) value);
        } else if (value instanceof Double) {
            out.writeDouble(number, (Double) value);
        } else if (value instanceof Number) {
            out.writeInt64(number, ((Number) value).longValue());
        } else if (value instanceof Enum) {
            out.writeEnum(number, ((Enum<?>) value).ordinal());
        } else if (value instanceof CharSequence) {
            out.writeString(number, value.toString());
        } else if (value instanceof byte[]) {
            out.writeByteArray(number, (byte[]) value);
        } else if (value != null) {
            out.writeByteArray(number, encodeMessage(value));
        }
    }
}
