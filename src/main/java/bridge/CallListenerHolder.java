/*
 * Each event builds a fresh HashMap keyed with callId and sends it over the MethodChannel under a
 * fixed method name, so the Dart side can tell calls apart. callId and target must be set before
 * any event arrives, because target is used without a null check.
 */
package bridge;

import app.call.CallEventListener;

import com.raldazo.im.call.CallConst;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.List;

/**
 * A Dart listener of one call: call events go to target with the call's id.
 */
public class CallListenerHolder implements CallEventListener {
    public String callId;
    public MethodChannel target;

    /** Tells Dart the call finished and why. */
    public void finish(CallConst.CallFinishReason reason) {
        HashMap map = new HashMap();
        map.put("callId", callId);
        // A null reason is still sent, as a null finishReason entry.
        map.put("finishReason", reason == null ? null : reason.getValue());
        target.invokeMethod("onCallFinish", map);
    }

    /** Tells Dart that userId invited the users. */
    @Override
    public void onUserEvent(String userId, List users) {
        HashMap map = new HashMap();
        map.put("callId", callId);
        map.put("inviterId", userId);
        map.put("userIdList", users);
        target.invokeMethod("onUsersInvite", map);
    }

    /** Tells Dart an error happened in the call. */
    public void error(CallConst.CallErrorCode errorCode) {
        HashMap map = new HashMap();
        map.put("callId", callId);
        // error needs a non-null code, because getValue is called on it directly.
        map.put("errorCode", errorCode.getValue());
        target.invokeMethod("onErrorOccur", map);
    }
}
