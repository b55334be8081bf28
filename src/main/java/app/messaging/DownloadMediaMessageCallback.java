/*
 * Answers a media-download request once it ends. Success replies with errorCode 0 and the
 * downloaded message as a map, and failure replies with only the error code. Progress and cancel
 * notifications send nothing to Dart.
 */
package app.messaging;

import com.raldazo.im.interfaces.IMessageManager;
import com.raldazo.im.model.Message;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

public final class DownloadMediaMessageCallback implements IMessageManager.IDownloadMediaMessageCallback {
    public final MethodChannel.Result result;

    public DownloadMediaMessageCallback(MethodChannel.Result result) {
        this.result = result;
    }

    @Override // com.raldazo.im.interfaces.IMessageManager.IDownloadMediaMessageCallback
    public void onProgress(int progress, Message message) {
    }

    @Override // com.raldazo.im.interfaces.IMessageManager.IDownloadMediaMessageCallback
    public void onSuccess(Message message) {
        HashMap hashMap = new HashMap();
        hashMap.put("errorCode", 0);
        hashMap.put("message", ImModelMapper.messageToMap(message));
        this.result.success(hashMap);
    }

    @Override // com.raldazo.im.interfaces.IMessageManager.IDownloadMediaMessageCallback
    public void onError(int errorCode) {
        HashMap hashMap = new HashMap();
        hashMap.put("errorCode", Integer.valueOf(errorCode));
        this.result.success(hashMap);
    }

    @Override // com.raldazo.im.interfaces.IMessageManager.IDownloadMediaMessageCallback
    public void onCancel(Message message) {
    }
}
