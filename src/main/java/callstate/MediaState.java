package callstate;

import com.google.android.gms.internal.mlkit_vision_barcode.z6;

/**
 * Media-side call state; kind picks which one (2 connected, 1 ringing, 0 hangup).
 */
public final class MediaState extends z6 {
    public final int kind;

    public MediaState(int kind) {
        this.kind = kind;
    }
}
