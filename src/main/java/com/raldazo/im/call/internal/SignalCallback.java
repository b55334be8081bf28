/*
 * Result handler for commands whose outcome changes no call state. The type selects the message: 0
 * for hangup, 1 for call-connected, and any other value for push-token registration.
 */
package com.raldazo.im.call.internal;

import callback.SimpleCallback;
import com.bumptech.glide.load.resource.bitmap.r_2;

public final class SignalCallback extends SimpleCallback {
    public final int type;

    public SignalCallback(int type) {
        this.type = type;
    }

    @Override
    public final void onError(int errorCode) {
        // The default branch uses a different tag and text from the two call branches, so any type
        // other than 0 and 1 is treated as push-token registration.
        switch (this.type) {
            case 0: {
                r_2.E("Call-Signal", cn.jiguang.a.Shorthands.withCode(errorCode, "send hangup error, code is "));
                return;
            }
            case 1: {
                r_2.E("Call-Signal", cn.jiguang.a.Shorthands.withCode(errorCode, "call connected error, code is "));
                return;
            }
            default: {
                r_2.b0("CON-Push", cn.jiguang.a.Shorthands.withCode(errorCode, "registerPushToken error, errorCode is "));
                return;
            }
        }
    }

    @Override
    public final void onSuccess() {
        // Success uses the same type mapping as onError.
        switch (this.type) {
            case 0: {
                r_2.Q("Call-Signal", "send hangup success");
                return;
            }
            case 1: {
                r_2.Q("Call-Signal", "call connected success");
                return;
            }
            default: {
                r_2.Q("CON-Push", "registerPushToken success");
                return;
            }
        }
    }
}
