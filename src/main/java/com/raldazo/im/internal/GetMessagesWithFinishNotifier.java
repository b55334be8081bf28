/*
 * Captures its arguments at construction, and run makes one onSuccess call with them on whichever
 * thread runs it, so posting it to a Handler moves delivery onto that handler's thread.
 */
package com.raldazo.im.internal;

import com.raldazo.im.interfaces.IMessageManager;

import java.util.ArrayList;

/**
 * Runnable that delivers a page of messages and the finished flag to a get-messages callback.
 */
public final class GetMessagesWithFinishNotifier implements Runnable {
    public final IMessageManager.IGetMessagesWithFinishCallback callback;
    public final boolean isFinished;
    public final int mode;
    public final ArrayList messages;

    /**
     * Only references are stored and the list is not copied, so edits made to it before run are
     * what the callback receives.
     */
    public GetMessagesWithFinishNotifier(IMessageManager.IGetMessagesWithFinishCallback callback, ArrayList messages, boolean isFinished, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.messages = messages;
        this.isFinished = isFinished;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Every mode makes the same call. The list is passed as given, and the callback must not
        // be null.
        switch (this.mode) {
            case 0:
                this.callback.onSuccess(this.messages, this.isFinished);
                return;
            default:
                this.callback.onSuccess(this.messages, this.isFinished);
                return;
        }
    }
}
