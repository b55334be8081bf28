/*
 * A Runnable that tells one listener holder that a remote user's microphone (type 0) or camera
 * (any other type) was switched on or off. It does this by invoking the matching method with a map
 * of callId, userId and enable.
 */
package com.raldazo.im.call.internal;

import bridge.CallListenerHolder;

import java.util.HashMap;
import java.util.Map;

public final class UserDeviceTask implements Runnable {
    public final int type;
    public final Map.Entry entry;
    public final String userId;
    public final boolean enabled;

    public UserDeviceTask(Map.Entry entry, String userId, boolean enabled, int type) {
        this.type = type;
        this.entry = entry;
        this.userId = userId;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        CallListenerHolder holder;
        HashMap arguments;
        switch (this.type) {
            case 0: {
                holder = (CallListenerHolder) this.entry.getValue();
                arguments = new HashMap();
                // callId comes from the holder. The entry value must be a CallListenerHolder, or
                // the cast throws ClassCastException.
                arguments.put("callId", holder.callId);
                arguments.put("userId", this.userId);
                arguments.put("enable", this.enabled);
                holder.target.invokeMethod("onUserMicrophoneChange", arguments);
                return;
            }
            // Any type other than 0, not just 1, reports a camera change.
            default: {
                holder = (CallListenerHolder) this.entry.getValue();
                arguments = new HashMap();
                arguments.put("callId", holder.callId);
                arguments.put("userId", this.userId);
                arguments.put("enable", this.enabled);
                holder.target.invokeMethod("onUserCameraChange", arguments);
                return;
            }
        }
    }
}
