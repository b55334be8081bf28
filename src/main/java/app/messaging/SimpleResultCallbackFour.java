/*
 * Forwards a message-manager completion with no payload to Dart as one integer. The reply is 0 on
 * success or the SDK error code on failure, and failure also uses result.success.
 */
package app.messaging;

import com.raldazo.im.interfaces.IMessageManager;

import io.flutter.plugin.common.MethodChannel;

public final class SimpleResultCallbackFour implements IMessageManager.ISimpleCallback {
    public final MethodChannel.Result result;

    public SimpleResultCallbackFour(MethodChannel.Result result) {
        this.result = result;
    }

    @Override // com.raldazo.im.interfaces.IMessageManager.ISimpleCallback
    public void onSuccess() {
        this.result.success(0);
    }

    @Override // com.raldazo.im.interfaces.IMessageManager.ISimpleCallback
    public void onError(int errorCode) {
        this.result.success(Integer.valueOf(errorCode));
    }
}
