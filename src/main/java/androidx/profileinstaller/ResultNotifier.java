// The SDK's own multi-role runnable that hands a result to a call or message callback; kind picks the role.
package androidx.profileinstaller;

import app.messaging.CallListener;
import bridge.CallListenerHolder;
import com.raldazo.im.call.CallConst;
import model.ConversationCall;

import java.util.Map;

public final class ResultNotifier implements Runnable {
    /**
     * Picks the cast and the call. Only 2, 6, 8, 12, 13, 16, 17 and 18 act; any other value makes
     * run return without doing anything.
     */
    public final int kind;
    /**
     * Receiver and value are untyped and every case casts both, so a mismatch with kind throws
     * ClassCastException on the running thread.
     */
    public final Object receiver;
    public final Object value;

    public ResultNotifier(int kind, Object receiver, Object value) {
        this.kind = kind;
        this.receiver = receiver;
        this.value = value;
    }

    @Override
    public void run() {
        // Every case returns right after its call, so no case falls into the next.
        switch (kind) {
            // receiver: the player's update listener, value: the playback-info update
            case 2:
                ((com.google.android.exoplayer2.v_2.UpdateListener) receiver).onPlaybackInfoUpdate((com.google.android.exoplayer2.y) value);
                return;
            // receiver: the query's listener, value: its result
            case 6:
                ((CallListener) receiver).onSuccess((ConversationCall) value);
                return;
            // receiver: an entry of a call's listeners, value: the error
            case 8:
                ((CallListenerHolder) ((Map.Entry) receiver).getValue()).error((CallConst.CallErrorCode) value);
                return;
            // receiver: the merged-messages callback, value: the merged list
            case 12:
                ((com.raldazo.im.interfaces.IMessageManager.IGetLocalAndRemoteMessagesCallback) receiver)
                        .onSuccess((java.util.List<com.raldazo.im.model.Message>) value);
                return;
            // receiver: a result callback (may be null), value: its result
            case 13:
            // These four kinds share one path, passing value to onSuccess uncast. Only these kinds
            // check for a null receiver.
            case 16:
            case 17:
            case 18:
                if (receiver != null) {
                    ((com.raldazo.im.JIMConst.IResultCallback) receiver).onSuccess(value);
                }
                return;
        }
    }
}
