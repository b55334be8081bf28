// The SDK's own multi-role runnable, under an obfuscated name, that hands a result to a call or message callback; kind picks the role.
package androidx.profileinstaller;

import app.messaging.CallListener;
import bridge.CallListenerHolder;
import com.raldazo.im.call.CallConst;
import model.ConversationCall;

import java.util.Map;

public final class e implements Runnable {
    public final int kind;
    public final Object a;
    public final Object b;

    public e(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        switch (kind) {
            // a: the player's update listener, b: the playback-info update
            case 2:
                ((com.google.android.exoplayer2.v_2.UpdateListener) a).onPlaybackInfoUpdate((com.google.android.exoplayer2.y) b);
                return;
            // a: the query's listener, b: its result
            case 6:
                ((CallListener) a).onSuccess((ConversationCall) b);
                return;
            // a: an entry of a call's listeners, b: the error
            case 8:
                ((CallListenerHolder) ((Map.Entry) a).getValue()).error((CallConst.CallErrorCode) b);
                return;
            // a: the merged-messages callback, b: the merged list
            case 12:
                ((com.raldazo.im.interfaces.IMessageManager.IGetLocalAndRemoteMessagesCallback) a)
                        .onSuccess((java.util.List<com.raldazo.im.model.Message>) b);
                return;
            // a: a result callback (may be null), b: its result
            case 13:
            case 16:
            case 17:
            case 18:
                if (a != null) {
                    ((com.raldazo.im.JIMConst.IResultCallback) a).onSuccess(b);
                }
                return;
        }
    }
}
