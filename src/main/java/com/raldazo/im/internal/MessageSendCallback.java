package com.raldazo.im.internal;

import com.raldazo.im.callback.SendCallback;
import app.chat.ExtendedMessage;
import com.raldazo.im.interfaces.IMessageManager;
import com.raldazo.im.internal.task.SendFailureTask;
import com.raldazo.im.model.Message;

/**
 * Records a failed send on the message and in the manager, then reports it if a callback was
 * given.
 */
public final class MessageSendCallback extends SendCallback {
    public final MessageManager manager;
    public final ExtendedMessage message;
    public final IMessageManager.ISendMessageCallback callback;

    public MessageSendCallback(MessageManager messageManager, long j,
            ExtendedMessage extendedMessage,
            IMessageManager.ISendMessageCallback iSendMessageCallback) {
        super(j);
        this.manager = messageManager;
        this.message = extendedMessage;
        this.callback = iSendMessageCallback;
    }

    @Override
    public final void onFail(int i, long j) {
        com.bumptech.glide.load.resource.bitmap.r_2.E("MSG-Send", "fail, clientMsgNo is " + j + ", errorCode is " + i);
        Message.MessageState messageState = Message.MessageState.FAIL;
        // FAIL is set both on this object and, by client number, in the manager. This happens
        // before the callback check, so it is recorded even with no callback.
        this.message.setState(messageState);
        this.manager.setMessageState(j, messageState);
        IMessageManager.ISendMessageCallback iSendMessageCallback = this.callback;
        if (iSendMessageCallback != null) {
            // The client number is written onto the message only when a callback will receive it.
            this.message.setClientMsgNo(j);
            this.manager.context.handler.post(
                    new SendFailureTask(iSendMessageCallback, this.message, i, 6));
        }
    }
}
