/*
 * Answers a read-receipt send with a bare integer: 0 for success or the SDK's error code for
 * failure. Both go through result.success, so this callback never raises a platform error on the
 * Dart side.
 */
package app.messaging;

import com.raldazo.im.interfaces.IMessageManager;

import io.flutter.plugin.common.MethodChannel;

public final class SendReadReceiptCallback implements IMessageManager.ISendReadReceiptCallback {
    public final MethodChannel.Result result;

    public SendReadReceiptCallback(MethodChannel.Result result) {
        this.result = result;
    }

    @Override // com.raldazo.im.interfaces.IMessageManager.ISendReadReceiptCallback
    public void onSuccess() {
        this.result.success(0);
    }

    @Override // com.raldazo.im.interfaces.IMessageManager.ISendReadReceiptCallback
    public void onError(int errorCode) {
        this.result.success(Integer.valueOf(errorCode));
    }
}
