/*
 * Adapts a conversation-manager completion callback to a Flutter method-call reply. It answers
 * with the bare integer 0 on success or the SDK's error code on failure, always through
 * result.success and never result.error.
 */
package app.messaging;

import com.raldazo.im.interfaces.IConversationManager;

import io.flutter.plugin.common.MethodChannel;

public final class ConversationSimpleCallback implements IConversationManager.ISimpleCallback {
    public final MethodChannel.Result result;

    public ConversationSimpleCallback(MethodChannel.Result result) {
        this.result = result;
    }

    @Override // com.raldazo.im.interfaces.IConversationManager.ISimpleCallback
    public void onSuccess() {
        this.result.success(0);
    }

    @Override // com.raldazo.im.interfaces.IConversationManager.ISimpleCallback
    public void onError(int errorCode) {
        this.result.success(Integer.valueOf(errorCode));
    }
}
