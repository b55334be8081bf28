/*
 * Converts a page of favorite messages into one reply map for Dart. Each entry pairs a message,
 * mapped by ImModelMapper.messageToMap, with its createdTime, and the page also carries the offset
 * string and errorCode 0. Errors reply with only the error code.
 */
package app.messaging;

import com.raldazo.im.interfaces.IMessageManager;
import com.raldazo.im.model.FavoriteMessage;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class GetFavoriteMessageCallback implements IMessageManager.IGetFavoriteMessageCallback {
    public final MethodChannel.Result result;

    public GetFavoriteMessageCallback(MethodChannel.Result result) {
        this.result = result;
    }

    @Override // com.raldazo.im.interfaces.IMessageManager.IGetFavoriteMessageCallback
    public void onSuccess(List<FavoriteMessage> messages, String offset) {
        // Built in the order the SDK supplies; an empty input still yields an empty messageList
        // rather than a missing key.
        ArrayList messageList = new ArrayList();
        for (FavoriteMessage favoriteMessage : messages) {
            HashMap entry = new HashMap();
            entry.put("createdTime", favoriteMessage.getCreatedTime());
            entry.put("message", ImModelMapper.messageToMap(favoriteMessage.getMessage()));
            messageList.add(entry);
        }
        HashMap reply = new HashMap();
        reply.put("messageList", messageList);
        // The offset string is returned exactly as received, with no interpretation here.
        reply.put("offset", offset);
        reply.put("errorCode", 0);
        this.result.success(reply);
    }

    @Override // com.raldazo.im.interfaces.IMessageManager.IGetFavoriteMessageCallback
    public void onError(int errorCode) {
        HashMap hashMap = new HashMap();
        hashMap.put("errorCode", Integer.valueOf(errorCode));
        this.result.success(hashMap);
    }
}
