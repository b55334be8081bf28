/*
 * Fills a caller-supplied map with either the created conversation, converted by
 * ImModelMapper.conversationInfoToMap, or an error code, then sends that same map as the
 * method-call reply.
 */
package app.messaging;

import com.raldazo.im.interfaces.IConversationManager;
import com.raldazo.im.model.ConversationInfo;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

public final class CreateConversationCallback implements IConversationManager.ICreateConversationInfoCallback {
    /**
     * The caller supplies this map and it is written into directly, not copied, so any entries the
     * caller already put in it reach Dart alongside the outcome.
     */
    public final HashMap resultMap;
    public final MethodChannel.Result result;

    public CreateConversationCallback(HashMap resultMap, MethodChannel.Result result) {
        this.resultMap = resultMap;
        this.result = result;
    }

    @Override // com.raldazo.im.interfaces.IConversationManager.ICreateConversationInfoCallback
    public void onSuccess(ConversationInfo conversationInfo) {
        this.resultMap.put("conversationInfo", ImModelMapper.conversationInfoToMap(conversationInfo));
        this.result.success(this.resultMap);
    }

    @Override // com.raldazo.im.interfaces.IConversationManager.ICreateConversationInfoCallback
    public void onError(int errorCode) {
        // Failures still go through result.success; only the presence of the errorCode key,
        // instead of conversationInfo, tells Dart the call failed.
        this.resultMap.put("errorCode", Integer.valueOf(errorCode));
        this.result.success(this.resultMap);
    }
}
