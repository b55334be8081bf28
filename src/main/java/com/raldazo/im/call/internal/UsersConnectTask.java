/*
 * A Runnable that reports a group of users to one listener holder. Type 0 invokes onUsersConnect
 * and any other type invokes onUsersLeave, each with callId and userIdList.
 */
package com.raldazo.im.call.internal;

import bridge.CallListenerHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class UsersConnectTask implements Runnable {
    public final int type;
    public final Map.Entry entry;
    public final List userIds;

    public UsersConnectTask(Map.Entry entry, List userIds, int type) {
        this.type = type;
        this.entry = entry;
        this.userIds = userIds;
    }

    @Override
    public void run() {
        CallListenerHolder holder;
        HashMap arguments;
        switch (this.type) {
            case 0: {
                holder = (CallListenerHolder) this.entry.getValue();
                arguments = new HashMap();
                arguments.put("callId", holder.callId);
                // The list reference goes into the map as given rather than a copy, so later
                // changes by the caller would show in the arguments.
                arguments.put("userIdList", this.userIds);
                holder.target.invokeMethod("onUsersConnect", arguments);
                return;
            }
            default: {
                holder = (CallListenerHolder) this.entry.getValue();
                arguments = new HashMap();
                arguments.put("callId", holder.callId);
                arguments.put("userIdList", this.userIds);
                holder.target.invokeMethod("onUsersLeave", arguments);
                return;
            }
        }
    }
}
