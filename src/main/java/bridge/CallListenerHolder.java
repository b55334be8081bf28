package bridge;

import com.raldazo.im.call.CallConst;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

/**
 * A Dart listener of one call: call events go to target with the call's id.
 */
public class CallListenerHolder {
    public String callId;
    public MethodChannel target;

    /** Tells Dart the call finished and why. */
    public void finish(CallConst.CallFinishReason reason) {
        HashMap map = new HashMap();
        map.put("callId", callId);
        map.put("finishReason", reason == null ? null : reason.getValue());
        target.invokeMethod("onCallFinish", map);
    }

    /** Tells Dart an error happened in the call. */
    public void error(CallConst.CallErrorCode errorCode) {
        HashMap map = new HashMap();
        map.put("callId", callId);
        map.put("errorCode", errorCode.getValue());
        target.invokeMethod("onErrorOccur", map);
    }
}
