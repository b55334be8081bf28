/*
 * Failure handler for sending a message. It marks the message as failed on the ExtendedMessage
 * object and, by client message number, through MessageManager. Then, if a callback was given, it
 * posts the message and the error code to that callback through the context's handler.
 */
package com.raldazo.im.internal;

import com.raldazo.im.callback.SendCallback;
import app.chat.ExtendedMessage;
import com.raldazo.im.interfaces.IMessageManager;
import com.raldazo.im.internal.task.SendFailureTask;
import com.raldazo.im.model.Message;

public final class MessageSendCallback extends SendCallback {
    public final MessageManager manager;
    public final ExtendedMessage message;
    public final IMessageManager.ISendMessageCallback callback;

    public MessageSendCallback(MessageManager manager, long clientMsgNo,
            ExtendedMessage message,
            IMessageManager.ISendMessageCallback callback) {
        super(clientMsgNo);
        this.manager = manager;
        this.message = message;
        this.callback = callback;
    }

    @Override
    public final void onFail(int errorCode, long clientMsgNo) {
        com.bumptech.glide.load.resource.bitmap.r_2.E("MSG-Send", "fail, clientMsgNo is " + clientMsgNo + ", errorCode is " + errorCode);
        Message.MessageState messageState = Message.MessageState.FAIL;
        this.message.setState(messageState);
        // Both state updates happen before the callback check, so the failed state is recorded
        // even when no one is listening.
        this.manager.setMessageState(clientMsgNo, messageState);
        IMessageManager.ISendMessageCallback callback = this.callback;
        if (callback != null) {
            // The number received in onFail is written onto the message, so the callback can see
            // which send failed.
            this.message.setClientMsgNo(clientMsgNo);
            this.manager.context.handler.post(
                    new SendFailureTask(callback, this.message, errorCode, 6));
        }
    }
}
