/*
 * Replies to a recall request. On success it sends the message as the SDK returns it, converted by
 * ImModelMapper.messageToMap, with errorCode 0; on failure it sends only the error code.
 */
package app.messaging;

import com.raldazo.im.interfaces.IMessageManager;
import com.raldazo.im.model.Message;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

public final class RecallMessageCallback implements IMessageManager.IRecallMessageCallback {
    public final MethodChannel.Result result;

    public RecallMessageCallback(MethodChannel.Result result) {
        this.result = result;
    }

    @Override // com.raldazo.im.interfaces.IMessageManager.IRecallMessageCallback
    public void onSuccess(Message message) {
        HashMap messageMap = ImModelMapper.messageToMap(message);
        HashMap hashMap = new HashMap();
        hashMap.put("message", messageMap);
        hashMap.put("errorCode", 0);
        this.result.success(hashMap);
    }

    @Override // com.raldazo.im.interfaces.IMessageManager.IRecallMessageCallback
    public void onError(int errorCode) {
        HashMap hashMap = new HashMap();
        // As in the other reply callbacks, failure uses result.success, not result.error.
        hashMap.put("errorCode", Integer.valueOf(errorCode));
        this.result.success(hashMap);
    }
}
