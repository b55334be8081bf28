/*
 * Replies to a content search across conversations with a plain list. Each entry holds a
 * conversation mapped by ImModelMapper.conversationInfoToMap and its matchedCount.
 */
package app.messaging;

import com.raldazo.im.interfaces.IMessageManager;
import com.raldazo.im.model.SearchConversationsResult;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SearchConversationCallback implements IMessageManager.ISearchConversationWithMessageContentCallback {
    public final MethodChannel.Result result;

    public SearchConversationCallback(MethodChannel.Result result) {
        this.result = result;
    }

    @Override // com.raldazo.im.interfaces.IMessageManager.ISearchConversationWithMessageContentCallback
    public void onComplete(List<SearchConversationsResult> results) {
        // The reply is a list, not a map, and carries no errorCode key. This interface has only
        // onComplete, so no separate failure reply exists.
        ArrayList reply = new ArrayList();
        // A null result list is answered with an empty list instead of null, so Dart always
        // receives a list.
        if (results != null) {
            for (SearchConversationsResult searchResult : results) {
                HashMap entry = new HashMap();
                entry.put("conversationInfo", ImModelMapper.conversationInfoToMap(searchResult.getConversationInfo()));
                entry.put("matchedCount", searchResult.getMatchedCount());
                reply.add(entry);
            }
        }
        this.result.success(reply);
    }
}
