package com.raldazo.im.call.internal;

import bridge.CallListenerHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports a user's microphone change (type 0) or camera change (any other type) to one listener.
 * Both payloads use the keys callId, userId and enable.
 */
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
        HashMap hashMap;
        switch (this.type) {
            case 0: {
                holder = (CallListenerHolder) this.entry.getValue();
                hashMap = new HashMap();
                hashMap.put("callId", holder.callId);
                hashMap.put("userId", this.userId);
                hashMap.put("enable", this.enabled);
                holder.target.invokeMethod("onUserMicrophoneChange", hashMap);
                return;
            }
            default: {
                holder = (CallListenerHolder) this.entry.getValue();
                hashMap = new HashMap();
                hashMap.put("callId", holder.callId);
                hashMap.put("userId", this.userId);
                hashMap.put("enable", this.enabled);
                holder.target.invokeMethod("onUserCameraChange", hashMap);
                return;
            }
        }
    }
}
