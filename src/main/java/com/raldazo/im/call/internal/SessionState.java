package com.raldazo.im.call.internal;

import com.google.android.gms.internal.mlkit_vision_barcode.z6;

/**
 * Call-session state; kind picks which one (3 root, 2 calling, 1 accepted, 0 ended).
 */
public final class SessionState extends z6 {
    public final int kind;

    public SessionState(int kind) {
        this.kind = kind;
    }
}
