/*
 * Streams the progress and outcome of a media send to Dart by invoking methods on the channel held
 * by ChannelHolder, rather than answering a single Result. Each progress call sends its own
 * onMessageProgress event, and success and error send onMessageSendSuccess and onMessageSendError.
 * Every event carries the message mapped by ImModelMapper.messageToMap.
 */
package app.messaging;

import com.raldazo.im.interfaces.IMessageManager;
import com.raldazo.im.model.Message;

import java.util.HashMap;

public final class SendMediaMessageCallback implements IMessageManager.ISendMediaMessageCallback {
    /**
     * The channel is read from this holder at each event, not captured at construction, so each
     * event goes to whatever channel the holder has at that moment.
     */
    public final ChannelHolder channelHolder;

    public SendMediaMessageCallback(ChannelHolder channelHolder) {
        this.channelHolder = channelHolder;
    }

    @Override // com.raldazo.im.interfaces.IMessageManager.ISendMediaMessageCallback
    public void onProgress(int progress, Message message) {
        HashMap messageMap = ImModelMapper.messageToMap(message);
        HashMap hashMap = new HashMap();
        hashMap.put("message", messageMap);
        hashMap.put("progress", Integer.valueOf(progress));
        this.channelHolder.channel.invokeMethod("onMessageProgress", hashMap);
    }

    @Override // com.raldazo.im.interfaces.IMessageManager.ISendMediaMessageCallback
    public void onSuccess(Message message) {
        HashMap messageMap = ImModelMapper.messageToMap(message);
        HashMap hashMap = new HashMap();
        hashMap.put("message", messageMap);
        this.channelHolder.channel.invokeMethod("onMessageSendSuccess", hashMap);
    }

    @Override // com.raldazo.im.interfaces.IMessageManager.ISendMediaMessageCallback
    public void onError(Message message, int errorCode) {
        HashMap messageMap = ImModelMapper.messageToMap(message);
        HashMap hashMap = new HashMap();
        hashMap.put("message", messageMap);
        hashMap.put("errorCode", Integer.valueOf(errorCode));
        // Uses the same success and error event names as SendMessageCallback, so both kinds of
        // send report their results under one pair of names.
        this.channelHolder.channel.invokeMethod("onMessageSendError", hashMap);
    }

    @Override // com.raldazo.im.interfaces.IMessageManager.ISendMediaMessageCallback
    public void onCancel(Message message) {
    }
}
