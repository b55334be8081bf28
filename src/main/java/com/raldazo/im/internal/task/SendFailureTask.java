/*
 * A Runnable that delivers a failed send: run passes the message and the code to the callback's
 * onError. The callback must not be null, because run does not check it.
 */
package com.raldazo.im.internal.task;

import app.chat.ExtendedMessage;
import com.raldazo.im.interfaces.IMessageManager;

/**
 * Tells a send callback that its message failed with the code.
 */
public final class SendFailureTask implements Runnable {
    public final IMessageManager.ISendMessageCallback callback;
    public final ExtendedMessage message;
    public final int code;

    public SendFailureTask(IMessageManager.ISendMessageCallback callback, ExtendedMessage message, int code, int kind) {
        this.callback = callback;
        this.message = message;
        this.code = code;
    }

    @Override
    public void run() {
        callback.onError(message, code);
    }
}
