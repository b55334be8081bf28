/*
 * Replies to a top-message query with the message and a user, each converted through
 * ImModelMapper, plus the SDK's timestamp and errorCode 0. Failures send only the error code.
 */
package app.messaging;

import com.raldazo.im.interfaces.IMessageManager;
import com.raldazo.im.model.Message;
import com.raldazo.im.model.UserInfo;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

public final class GetTopMessageCallback implements IMessageManager.IGetTopMessageCallback {
    public final MethodChannel.Result result;

    public GetTopMessageCallback(MethodChannel.Result result) {
        this.result = result;
    }

    @Override // com.raldazo.im.interfaces.IMessageManager.IGetTopMessageCallback
    public void onSuccess(Message message, UserInfo userInfo, long timestamp) {
        HashMap hashMap = new HashMap();
        hashMap.put("message", ImModelMapper.messageToMap(message));
        hashMap.put("userInfo", ImModelMapper.userInfoToMap(userInfo));
        // Forwarded as given by the SDK without conversion.
        hashMap.put("timestamp", Long.valueOf(timestamp));
        hashMap.put("errorCode", 0);
        this.result.success(hashMap);
    }

    @Override // com.raldazo.im.interfaces.IMessageManager.IGetTopMessageCallback
    public void onError(int errorCode) {
        HashMap hashMap = new HashMap();
        // Failure replies lack the message, userInfo and timestamp keys.
        hashMap.put("errorCode", Integer.valueOf(errorCode));
        this.result.success(hashMap);
    }
}
