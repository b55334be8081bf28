// Stand-in for the MPEG-TS helper that reads a packet's program clock reference.
package com.google.android.gms.internal.mlkit_vision_barcode;

import util.ParsableBytes;

public final class a5_2 {
    private static final long TIME_UNSET = -9223372036854775807L;

    private a5_2() {}

    /**
     * The PCR base (90 kHz units) of the 188-byte packet at start when it belongs to pcrPid and its
     * adaptation field carries a PCR; TIME_UNSET otherwise.
     */
    public static long a(ParsableBytes packet, int start, int pcrPid) {
        byte[] data = packet.data;
        if (start + 11 > packet.limit || data[start] != 0x47) {
            return TIME_UNSET;
        }
        int pid = ((data[start + 1] & 0x1F) << 8) | (data[start + 2] & 0xFF);
        boolean hasAdaptationField = (data[start + 3] & 0x20) != 0;
        int adaptationLength = data[start + 4] & 0xFF;
        if (pid != pcrPid || !hasAdaptationField || adaptationLength < 7 || (data[start + 5] & 0x10) == 0) {
            return TIME_UNSET;
        }
        return ((data[start + 6] & 0xFFL) << 25) | ((data[start + 7] & 0xFFL) << 17)
                | ((data[start + 8] & 0xFFL) << 9) | ((data[start + 9] & 0xFFL) << 1)
                | ((data[start + 10] & 0xFFL) >> 7);
    }
}
