package app.messaging;

import com.raldazo.im.interfaces.IMessageManager;
import com.raldazo.im.model.FavoriteMessage;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Replies with favourite entries, each holding createdTime and the message map. It also sends the
 * SDK's offset string unchanged, plus errorCode 0.
 */
public final class GetFavoriteMessageCallback implements IMessageManager.IGetFavoriteMessageCallback {
    public final MethodChannel.Result result;

    public GetFavoriteMessageCallback(MethodChannel.Result result) {
        this.result = result;
    }

    @Override // com.raldazo.im.interfaces.IMessageManager.IGetFavoriteMessageCallback
    public void onSuccess(List<FavoriteMessage> list, String str) {
        ArrayList arrayList = new ArrayList();
        // Expects a non-null list. An empty one sends an empty messageList, still with offset and
        // errorCode.
        for (FavoriteMessage favoriteMessage : list) {
            HashMap hashMap = new HashMap();
            hashMap.put("createdTime", favoriteMessage.getCreatedTime());
            hashMap.put("message", ImModelMapper.messageToMap(favoriteMessage.getMessage()));
            arrayList.add(hashMap);
        }
        HashMap hashMap2 = new HashMap();
        hashMap2.put("messageList", arrayList);
        hashMap2.put("offset", str);
        hashMap2.put("errorCode", 0);
        this.result.success(hashMap2);
    }

    @Override // com.raldazo.im.interfaces.IMessageManager.IGetFavoriteMessageCallback
    public void onError(int i) {
        HashMap hashMap = new HashMap();
        hashMap.put("errorCode", Integer.valueOf(i));
        this.result.success(hashMap);
    }
}
