/*
 * Answers a single-message operation. Success replies with errorCode 0 and the resulting message
 * converted by ImModelMapper.messageToMap, and failure with just the error code; both go through
 * result.success.
 */
package app.messaging;

import com.raldazo.im.interfaces.IMessageManager;
import com.raldazo.im.model.Message;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

public final class MessageCallback implements IMessageManager.IMessageCallback {
    public final MethodChannel.Result result;

    public MessageCallback(MethodChannel.Result result) {
        this.result = result;
    }

    @Override // com.raldazo.im.interfaces.IMessageManager.IMessageCallback
    public void onSuccess(Message message) {
        HashMap hashMap = new HashMap();
        hashMap.put("errorCode", 0);
        hashMap.put("message", ImModelMapper.messageToMap(message));
        this.result.success(hashMap);
    }

    @Override // com.raldazo.im.interfaces.IMessageManager.IMessageCallback
    public void onError(int errorCode) {
        HashMap hashMap = new HashMap();
        // A message key appears only on success, so Dart tells the outcomes apart by errorCode.
        hashMap.put("errorCode", Integer.valueOf(errorCode));
        this.result.success(hashMap);
    }
}
