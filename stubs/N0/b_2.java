// Stand-in for the player's SEI consumer: finds CEA-608/708 caption data and writes it to the caption outputs.
package N0;

import extractor.TrackSink;
import p0.q_2;

public final class b_2 {
    private b_2() {
    }

    /** Reads SEI messages; the ATSC caption payloads (registered user data, "GA94", type 3) go to g. */
    public static void f(long presentationTimeUs, q_2 buffer, Object[] outputs) {
        while (buffer.bytesLeft() > 1) {
            int payloadType = readSize(buffer);
            int payloadSize = readSize(buffer);
            int next = buffer.getPosition() + payloadSize;
            if (payloadSize > buffer.bytesLeft()) {
                return;
            }
            if (payloadType == 4 && payloadSize >= 8) {
                int country = buffer.readUnsignedByte();
                int provider = (buffer.readUnsignedByte() << 8) | buffer.readUnsignedByte();
                int user = 0;
                for (int i = 0; i < 4; i++) {
                    user = (user << 8) | buffer.readUnsignedByte();
                }
                int typeCode = buffer.readUnsignedByte();
                // Unlike Media3's CeaUtil, which also accepts the DirecTV provider without a user
                // identifier, only the ATSC provider passes here.
                if (country == 0xB5 && provider == 0x31 && user == 0x47413934 && typeCode == 3) {
                    int limit = buffer.limit;
                    buffer.limit = next;
                    g(presentationTimeUs, buffer, outputs);
                    buffer.limit = limit;
                }
            }
            buffer.setPosition(next);
        }
    }

    /** Reads cc_data: when its process flag is set, the cc_count triplets are one sample for every output. */
    public static void g(long presentationTimeUs, q_2 buffer, Object[] outputs) {
        int flags = buffer.readUnsignedByte();
        buffer.skipBytes(1); // em_data
        int length = (flags & 0x1F) * 3;
        if ((flags & 0x40) == 0 || length > buffer.bytesLeft()) {
            return;
        }
        byte[] sample = new byte[length];
        buffer.readBytes(0, length, sample);
        // Media3 also writes key-frame sample metadata to each output; here only sampleData is
        // called.
        for (Object output : outputs) {
            ((TrackSink) output).sampleData(presentationTimeUs, sample);
        }
    }

    /** An SEI size or type: 0xFF bytes add 255 each, up to the last byte. */
    private static int readSize(q_2 buffer) {
        int value = 0;
        int b;
        do {
            b = buffer.readUnsignedByte();
            value += b;
        } while (b == 0xFF && buffer.bytesLeft() > 0);
        return value;
    }
}
