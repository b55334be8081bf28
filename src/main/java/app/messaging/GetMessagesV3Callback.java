/*
 * Reports a paged message query in a single callback that carries messages, a timestamp, a hasMore
 * flag and an error code together. All three scalars are sent on every call, and the mapped
 * message list is sent only when it is non-empty.
 */
package app.messaging;

import com.raldazo.im.interfaces.IMessageManager;
import com.raldazo.im.model.Message;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class GetMessagesV3Callback implements IMessageManager.IGetMessagesCallbackV3 {
    public final MethodChannel.Result result;

    public GetMessagesV3Callback(MethodChannel.Result result) {
        this.result = result;
    }

    @Override // com.raldazo.im.interfaces.IMessageManager.IGetMessagesCallbackV3
    public void onGetMessages(List<Message> messages, long timestamp, boolean hasMore, int errorCode) {
        HashMap hashMap = new HashMap();
        hashMap.put("timestamp", Long.valueOf(timestamp));
        hashMap.put("hasMore", Boolean.valueOf(hasMore));
        hashMap.put("errorCode", Integer.valueOf(errorCode));
        // A null or empty list leaves the messages key absent, so Dart must read a missing key as
        // no messages; for example, an empty page sends only timestamp, hasMore and errorCode.
        if (messages != null && !messages.isEmpty()) {
            ArrayList messageList = new ArrayList();
            for (Message message : messages) {
                messageList.add(ImModelMapper.messageToMap(message));
            }
            hashMap.put("messages", messageList);
        }
        this.result.success(hashMap);
    }
}
