/*
 * Replies to a message-list query with errorCode 0 and the messages converted one by one through
 * ImModelMapper.messageToMap, in the SDK's order, or with just the error code on failure.
 */
package app.messaging;

import com.raldazo.im.interfaces.IMessageManager;
import com.raldazo.im.model.Message;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class GetMessagesCallback implements IMessageManager.IGetMessagesCallback {
    public final MethodChannel.Result result;

    public GetMessagesCallback(MethodChannel.Result result) {
        this.result = result;
    }

    @Override // com.raldazo.im.interfaces.IMessageManager.IGetMessagesCallback
    public void onSuccess(List<Message> messages) {
        HashMap hashMap = new HashMap();
        hashMap.put("errorCode", 0);
        // On success the messages key is present even when the list is empty, unlike
        // GetMessagesV3Callback, which omits the key for an empty list.
        ArrayList messageList = new ArrayList();
        for (Message message : messages) {
            messageList.add(ImModelMapper.messageToMap(message));
        }
        hashMap.put("messages", messageList);
        this.result.success(hashMap);
    }

    @Override // com.raldazo.im.interfaces.IMessageManager.IGetMessagesCallback
    public void onError(int errorCode) {
        HashMap hashMap = new HashMap();
        // Failure replies have no messages key, so Dart tells the outcomes apart by errorCode.
        hashMap.put("errorCode", Integer.valueOf(errorCode));
        this.result.success(hashMap);
    }
}
