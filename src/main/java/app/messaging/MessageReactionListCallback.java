/*
 * Replies to a reaction query with errorCode 0 and each reaction converted by
 * ImModelMapper.messageReactionToMap under reactionList, or with only the error code when the SDK
 * reports failure.
 */
package app.messaging;

import com.raldazo.im.interfaces.IMessageManager;
import com.raldazo.im.model.MessageReaction;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class MessageReactionListCallback implements IMessageManager.IMessageReactionListCallback {
    public final MethodChannel.Result result;

    public MessageReactionListCallback(MethodChannel.Result result) {
        this.result = result;
    }

    @Override // com.raldazo.im.interfaces.IMessageManager.IMessageReactionListCallback
    public void onSuccess(List<MessageReaction> reactions) {
        HashMap hashMap = new HashMap();
        hashMap.put("errorCode", 0);
        // Kept in the SDK's order; an empty input still sends an empty reactionList, so the key is
        // present on every success.
        ArrayList reactionList = new ArrayList();
        for (MessageReaction reaction : reactions) {
            reactionList.add(ImModelMapper.messageReactionToMap(reaction));
        }
        hashMap.put("reactionList", reactionList);
        this.result.success(hashMap);
    }

    @Override // com.raldazo.im.interfaces.IMessageManager.IMessageReactionListCallback
    public void onError(int errorCode) {
        HashMap hashMap = new HashMap();
        // Failure replies carry no reactionList key.
        hashMap.put("errorCode", Integer.valueOf(errorCode));
        this.result.success(hashMap);
    }
}
