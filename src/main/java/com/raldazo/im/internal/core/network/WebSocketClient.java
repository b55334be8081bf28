/*
 * Passes encoded frames straight to an ImServer and routes replies by command index. A sender
 * takes cmdIndex, registers a callback under it in commandCallbacks, then calls sendData. The
 * server answers through onReply, which removes the callback and dispatches on its type.
 */
package com.raldazo.im.internal.core.network;

import callback.ResultCallback;
import callback.SignalResultCallback;
import callsignal.CallSignalListener;

/**
 * The connection to the IM server. Each command carries an index taken from cmdIndex; the reply to
 * it reaches the callback registered under that index in commandCallbacks.
 */
public class WebSocketClient {
    /**
     * A boxed Integer starting at 0, which callers read and advance themselves.
     */
    public Integer cmdIndex = 0;
    public ProtoEncoder encoder = new ProtoEncoder();
    public final CommandCallbacks commandCallbacks = new CommandCallbacks();
    public CallSignalListener callSignalListener;
    /** The server end; while null, frames are dropped. */
    public ImServer server;

    public void sendData(byte[] data) {
        // Read once into a local, so the null check and the call use the same server.
        ImServer server = this.server;
        if (server != null) {
            server.receive(this, data);
        }
    }

    /**
     * A reply from the server to the command with this index. Code 0 hands result to the callback's
     * success method (two strings for a signal reply, or one object); any other code goes to
     * its onError. A reply with no callback waiting is dropped.
     */
    public void onReply(int index, int code, Object result) {
        // Removed before dispatch, so a second reply for the same index finds nothing; a callback
        // of any other type is dropped too.
        Object callback = commandCallbacks.remove(index);
        if (callback instanceof SignalResultCallback) {
            SignalResultCallback cb = (SignalResultCallback) callback;
            if (code != 0) {
                cb.onError(code);
            } else {
                // A signal reply's result must be a String array with at least two entries; ids[0]
                // and ids[1] go to onSuccess in that order.
                String[] ids = (String[]) result;
                cb.onSuccess(ids[0], ids[1]);
            }
        } else if (callback instanceof ResultCallback) {
            ResultCallback cb = (ResultCallback) callback;
            if (code != 0) {
                cb.onError(code);
            } else {
                cb.onSuccess(result);
            }
        }
    }
}
