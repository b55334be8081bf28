/*
 * Reports the outcome of a send as an event pushed to Dart on the channel read from ChannelHolder,
 * rather than as a method-call reply. onMessageSendSuccess carries the mapped message, and
 * onMessageSendError carries the mapped message plus the error code.
 */
package app.messaging;

import com.raldazo.im.interfaces.IMessageManager;
import com.raldazo.im.model.Message;

import java.util.HashMap;

public final class SendMessageCallback implements IMessageManager.ISendMessageCallback {
    public final ChannelHolder channelHolder;

    public SendMessageCallback(ChannelHolder channelHolder) {
        this.channelHolder = channelHolder;
    }

    @Override // com.raldazo.im.interfaces.IMessageManager.ISendMessageCallback
    public void onError(Message message, int errorCode) {
        // The message is mapped and included on failure too, which lets Dart tell which send
        // failed.
        HashMap messageMap = ImModelMapper.messageToMap(message);
        HashMap hashMap = new HashMap();
        hashMap.put("message", messageMap);
        hashMap.put("errorCode", Integer.valueOf(errorCode));
        this.channelHolder.channel.invokeMethod("onMessageSendError", hashMap);
    }

    @Override // com.raldazo.im.interfaces.IMessageManager.ISendMessageCallback
    public void onSuccess(Message message) {
        HashMap messageMap = ImModelMapper.messageToMap(message);
        HashMap hashMap = new HashMap();
        hashMap.put("message", messageMap);
        this.channelHolder.channel.invokeMethod("onMessageSendSuccess", hashMap);
    }
}
