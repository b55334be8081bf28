/*
 * Replies to a message fetch that also reports whether it is finished. Success sends errorCode 0,
 * the messages mapped in order by ImModelMapper.messageToMap, and the isFinished flag; failure
 * sends only the error code.
 */
package app.messaging;

import com.raldazo.im.interfaces.IMessageManager;
import com.raldazo.im.model.Message;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class GetMessagesWithFinishCallback implements IMessageManager.IGetMessagesWithFinishCallback {
    public final MethodChannel.Result result;

    public GetMessagesWithFinishCallback(MethodChannel.Result result) {
        this.result = result;
    }

    @Override // com.raldazo.im.interfaces.IMessageManager.IGetMessagesWithFinishCallback
    public void onError(int errorCode) {
        HashMap hashMap = new HashMap();
        hashMap.put("errorCode", Integer.valueOf(errorCode));
        this.result.success(hashMap);
    }

    @Override // com.raldazo.im.interfaces.IMessageManager.IGetMessagesWithFinishCallback
    public void onSuccess(List<Message> messages, boolean isFinished) {
        HashMap hashMap = new HashMap();
        hashMap.put("errorCode", 0);
        // Present even when empty, so an empty batch with isFinished true still arrives with a
        // messages key.
        ArrayList messageList = new ArrayList();
        for (Message message : messages) {
            messageList.add(ImModelMapper.messageToMap(message));
        }
        hashMap.put("messages", messageList);
        // Passed through unchanged from the SDK; nothing here derives it from the list size.
        hashMap.put("isFinished", Boolean.valueOf(isFinished));
        this.result.success(hashMap);
    }
}
