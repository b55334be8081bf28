/*
 * enter() acts only for kind 2. There it casts the inherited machine field to CallSession, so a
 * kind 2 state needs a session as its machine, and the stamp is wall-clock milliseconds.
 */
package callstate;

import com.google.android.gms.internal.mlkit_vision_barcode.z6;
import com.raldazo.im.call.internal.CallSession;

/**
 * Media-side call state; kind picks which one (2 connected, 1 ringing, 0 hangup). Entering the
 * connected state stamps the session's connectTime.
 */
public final class MediaState extends z6 {
    public final int kind;

    public MediaState(int kind) {
        this.kind = kind;
    }

    @Override
    public void enter() {
        if (kind == 2) {
            ((CallSession) machine).connectTime = System.currentTimeMillis();
        }
    }
}
