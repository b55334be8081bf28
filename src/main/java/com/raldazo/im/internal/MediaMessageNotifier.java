/*
 * A Runnable that delivers a finished media download: run hands the stored ExtendedMessage to the
 * callback's onSuccess on whichever thread runs it, and the callback must not be null.
 */
package com.raldazo.im.internal;

import app.chat.ExtendedMessage;
import com.raldazo.im.interfaces.IMessageManager;

/**
 * Tells a download callback that the message's media is downloaded.
 */
public final class MediaMessageNotifier implements Runnable {
    public final IMessageManager.IDownloadMediaMessageCallback callback;
    public final ExtendedMessage message;

    public MediaMessageNotifier(IMessageManager.IDownloadMediaMessageCallback callback, ExtendedMessage message, int kind) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        callback.onSuccess(message);
    }
}
